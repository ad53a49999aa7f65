/*
 * Draws a horizontal divider under every visible RecyclerView child, inset 15 dp from the left and
 * reaching the right edge. The drawable comes from the theme's listDivider attribute unless a
 * resource id is given.
 */
package hilt.devicesetup

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import extensions.dpToPx

class DividerDecoration(context: Context, dividerResId: Int?) : RecyclerView.ItemDecoration() {
    /**
     * Assigned in init, either from the theme attribute or from the given resource.
     */
    private var divider: Drawable?

    private val startOffset = 15
    /**
     * Both offsets are in dp and are turned into pixels with dpToPx on each draw.
     */
    private val endOffset = 0

    init {
        // If the divider id is null, use default one, otherwise get the dividerResId.
        val attrs = intArrayOf(android.R.attr.listDivider)
        if (dividerResId == null) {
            context.obtainStyledAttributes(attrs).apply {
                divider = getDrawable(0)
                // The typed array is recycled right after index 0 has been read from it.
                recycle()
            }
        } else {
            divider = ContextCompat.getDrawable(context, dividerResId)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = startOffset.dpToPx()
        val right = parent.width - endOffset.dpToPx()

        // For each child, draw the divider below it.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The top edge sits below the child's bottom margin; a child with bottom 200 px and
            // margin 8 px gets a divider from 208 px down to 208 plus the drawable's intrinsic
            // height.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider!!.intrinsicHeight
            divider!!.setBounds(left, top, right, bottom)
            divider!!.draw(canvas)
        }
    }
}
