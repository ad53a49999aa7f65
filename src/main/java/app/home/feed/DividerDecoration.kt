/*
 * Paints an inset divider drawable under visible list children, drawn over the items and spanning
 * the list width minus padding and inset.
 */
package app.home.feed

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(
    val divider: Drawable,
    val inset: Int
) : RecyclerView.ItemDecoration() {
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent.run {
            val left = paddingLeft + inset
            val right = width - paddingRight - inset
            // With the inclusive loop below this covers every child but the last: 5 children give
            // 0..3, and 0 or 1 child gives an empty range.
            val childCount = parent.childCount - 2

            for (i in 0..childCount) {
                val child: View = getChildAt(i)
                val params: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams
                val top: Int = child.bottom + params.bottomMargin
                val bottom: Int = top + divider.intrinsicHeight

                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }
}
