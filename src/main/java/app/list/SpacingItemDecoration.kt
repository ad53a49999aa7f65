/*
 * Gives every item view the same fixed offsets on its four sides, whatever its position.
 */
package app.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(@JvmField val left : Int, @JvmField val top : Int, @JvmField val right : Int, @JvmField val bottom : Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Neighbouring gaps add up, so the bottom of one item and the top of the next combine.
        outRect.set(left, top, right, bottom)
    }
}
