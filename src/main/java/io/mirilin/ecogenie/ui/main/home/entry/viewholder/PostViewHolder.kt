/*
 * Base holder for feed posts. onBind fills the shared header (icon, author name and relative
 * publish time), and subclasses call super.onBind before they bind their own views. bindLink and
 * initUrls are helpers that subclasses use to wire link views: bindLink goes through
 * setLinkClickListener, and initUrls calls a handler that the subclass passes in. When the view
 * detaches, onDetached calls resetArticleContent, which does nothing here and is overridden by the
 * holders whose text folds.
 */
package io.mirilin.ecogenie.ui.main.home.entry.viewholder

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.media.R
import app.list.ItemViewHolder
import app.ui.common.applyBoldSpan
import app.ui.common.applyClickableSpan
import app.ui.common.applyColorSpan
import app.ui.common.formatRelativeDate
import app.ui.common.setLinkClickListener
import app.ui.common.loadImage
import app.ui.model.PostViewHolderData
import com.squareup.picasso.Picasso
import io.mirilin.ecogenie.ui.extension.LinkBehavior

abstract class PostViewHolder<DATA : PostViewHolderData>(view: View) : ItemViewHolder<DATA>(view) {
    protected val icon: ImageView = view.findViewById(R.id.icon)
    private val nameView: TextView = view.findViewById(io.mirilin.ecogenie.feneecohome.R.id.name)
    private val publishAt: TextView = view.findViewById(io.mirilin.ecogenie.feneecohome.R.id.publishAt)

    init {
        // The save and share buttons are looked up but not used.
        val saveView: ImageView? = view.findViewById(io.mirilin.ecogenie.feneecohome.R.id.save)
        val shareView: ImageView? = view.findViewById(io.mirilin.ecogenie.feneecohome.R.id.share)
    }

    /**
     * InApp links stay visible even with a null URL, which is then passed as "". Otherwise the
     * view is hidden and its tag and click listener are cleared, so a recycled view keeps no stale
     * link.
     */
    fun bindLink(view: TextView, behavior: LinkBehavior, url: String?) {
        if (behavior == LinkBehavior.InApp || !url.isNullOrEmpty()) {
            view.visibility = View.VISIBLE
            view.setLinkClickListener(behavior, url ?: "", this)
        } else {
            view.visibility = View.GONE
            view.tag = null
            view.setOnClickListener(null)
        }
    }

    /**
     * Shows the first element of each pair and sends the second element to the handler when that
     * line is tapped. For example, ("a.com","x") and ("bc","y") give the text "a.com\nbc" with
     * spans [0,5) and [6,8), so the newline itself is not clickable.
     */
    fun initUrls(view: TextView, pairs: List<Pair<String, String>>?, handler: ((String) -> Unit)?) {
        if (pairs.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            val urlContent = pairs.joinToString("\n") { it.first }
            val spannableStr = SpannableStringBuilder(SpannableString(urlContent))
            var startAt = 0
            var endAt = 0
            for (item in pairs) {
                endAt += item.first.length
                spannableStr.applyClickableSpan(startAt, endAt) {
                    handler?.invoke(item.second)
                }
                // Moving both indices past the newline puts the next span's start and end at the
                // next line.
                startAt += item.first.length + 1
                endAt += 1
            }
            spannableStr.applyColorSpan(view.context.getColor(io.mirilin.ecogenie.feneecohome.R.color.primary_main), 0, urlContent.length)
            spannableStr.applyBoldSpan(0, urlContent.length)
            view.setText(spannableStr, TextView.BufferType.SPANNABLE)
            // Without LinkMovementMethod, the ClickableSpans would not receive taps.
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /** Folds the article text again; the holders with foldable text override it. */
    open fun resetArticleContent() {
    }

    /**
     * Folds any expanded text before the view is reused.
     */
    override fun onDetached() {
        resetArticleContent()
    }

    override fun onBind(item: DATA?) {
        item?.also {
            // Cancels a pending Picasso load so that an earlier request for this recycled view
            // cannot overwrite the default icon.
            if (it.icon.isEmpty()) {
                Picasso.get().cancelRequest(icon)
                icon.setImageResource(io.mirilin.ecogenie.feneecohome.R.drawable.ic_post_default)
            } else {
                icon.loadImage(it.icon, io.mirilin.ecogenie.feneecohome.R.drawable.bg_post_icon_placeholder)
            }
            nameView.text = it.name
            // The time is shown relative to now, not as an absolute date.
            publishAt.text = formatRelativeDate(it.timestamp, publishAt.context)
        }
    }
}
