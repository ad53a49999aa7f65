/*
 * Shows or hides an empty view for a grid RecyclerView. Every path that can change the answer ends
 * in updateEmptyState: swapping the adapter, setting the empty view, setting the gateway count,
 * and the adapter's count-changing notifications. updateEmptyState compares the item count with
 * the gateway count.
 */
package io.mirilin.ecogenie.ui.main.device.entry.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.GridSpanSizeLookup
import app.list.SpacingItemDecoration
import app.list.SpanSizeProvider

/**
 * A two-column grid that shows its empty view while the adapter holds no items and at least one
 * gateway is there to hold them.
 */
class EmptyStateRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private var emptyView: View? = null
    private var currentGatewayCount = 0

    /**
     * Only notifications that can change the item count are handled. Item changes and moves leave
     * the count, and so the empty state, as it was.
     */
    private val emptyObserver = object : AdapterDataObserver() {
        override fun onChanged() = updateEmptyState()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyState()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyState()
    }

    init {
        // Keeps a layout manager that the superclass constructor already set from XML attributes;
        // only when there is none does a two-span grid become the default.
        if (layoutManager == null) layoutManager = GridLayoutManager(context, SPAN_COUNT)
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregistering from the old adapter first stops its later changes from toggling this
        // view's empty state.
        this.adapter?.unregisterAdapterDataObserver(emptyObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(emptyObserver)
        updateEmptyState()
    }

    fun setEmptyView(view: View?) {
        emptyView = view
        updateEmptyState()
    }

    fun setCurrentGatewayCount(count: Int) {
        currentGatewayCount = count
        updateEmptyState()
        // Again once the gateway result is handled: the fragment shows the placeholder right after this call.
        post { updateEmptyState() }
    }

    /** Outer padding of [spaceRes] on both sides, and [itemSpaceRes] around every item. */
    fun setupGridItemDecoration(@DimenRes spaceRes: Int, @DimenRes itemSpaceRes: Int) {
        val space = resources.getDimensionPixelSize(spaceRes)
        val itemSpace = resources.getDimensionPixelSize(itemSpaceRes)
        setPadding(space, paddingTop, space, paddingBottom)
        // Top and bottom padding are kept. With clipping off, items scroll through the side
        // padding instead of being cut at it.
        clipToPadding = false
        addItemDecoration(SpacingItemDecoration(itemSpace, itemSpace, itemSpace, itemSpace))
    }

    fun setupGridLayout(@DimenRes paddingRes: Int, @DimenRes itemPaddingRes: Int, spanSizeProvider: SpanSizeProvider<*>) {
        layoutManager = GridLayoutManager(context, SPAN_COUNT).apply {
            spanSizeLookup = GridSpanSizeLookup(spanSizeProvider)
        }
        setupGridItemDecoration(paddingRes, itemPaddingRes)
    }

    private fun updateEmptyState() {
        val isEmpty = (adapter?.itemCount ?: 0) == 0
        // Example: 0 items with 2 gateways shows the empty view. 0 items with 0 gateways hides it,
        // and so does any non-zero item count.
        emptyView?.visibility = if (isEmpty && currentGatewayCount > 0) View.VISIBLE else View.GONE
    }

    companion object {
        const val SPAN_COUNT = 2
    }
}
