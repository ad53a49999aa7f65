/*
 * Binds walk-through pages to page views and ties each page's Lottie animation to window
 * attachment, playing on attach and cancelling on detach. Binding records the page on its holder,
 * so the attach hook can tell empty slots from real ones.
 */
package io.mirilin.ecogenie.ui.signin.walkthrough

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import io.mirilin.ecogenie.feneecohome.R
import kotlinx.coroutines.launch
import walkthrough.WalkThroughPage
import java.util.ArrayList

/**
 * Adapter for the walk-through pages shown in the ViewPager.
 *
 * Each page shows a title, a description and a Lottie animation.
 */
class WalkThroughPageAdapter(private val context: Context) : RecyclerView.Adapter<ViewHolder>() {
    var pages: ArrayList<WalkThroughPage?> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = WalkThroughPageHolder(
        LayoutInflater.from(context).inflate(
            R.layout.view_page_walk_through,
            parent,
            false
        )
    )

    /**
     * Text and animation are set in a coroutine on the holder's main-dispatcher scope, so they are
     * applied on a later main-loop turn, not during this call.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder as WalkThroughPageHolder
        val page = pages[position]
        holder.page = page
        // A null slot still sets holder.page to null, so a recycled holder will not replay its old
        // animation when attached.
        if (page == null) return

        holder.scope.value.launch {
            // Set the title
            holder.titleView.text = page.title
            // Set the describe
            holder.describeView.text = page.describe
            // Set the animation
            holder.logoView.setAnimation(page.animation)
        }
    }

    override fun getItemCount(): Int = pages.size

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        holder as WalkThroughPageHolder
        super.onViewAttachedToWindow(holder)
        if (holder.page != null) {
            holder.logoView.playAnimation()
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        holder as WalkThroughPageHolder
        super.onViewDetachedFromWindow(holder)
        holder.logoView.cancelAnimation()
    }

    /**
     * Appends without notifying the adapter, so pages belong in the list before it is attached to
     * a pager.
     */
    fun addPage(page: WalkThroughPage) {
        pages.add(page)
    }
}
