package app.ui.recycler

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays a gallery out horizontally with [edge] before the first and after the last item and [item]
 * between items (both dimension resources).
 */
fun RecyclerView.applyGalleryPadding(@DimenRes edge: Int, @DimenRes item: Int) {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    val edgePx = resources.getDimensionPixelSize(edge)
    val itemPx = resources.getDimensionPixelSize(item)
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val last = (parent.adapter?.itemCount ?: 0) - 1
            outRect.left = if (position == 0) edgePx else itemPx / 2
            outRect.right = if (position == last) edgePx else itemPx / 2
        }
    })
}
