/*
 * Draws a ConstraintLayout's children in the order of a list of view ids instead of their index
 * order. onMeasure rebuilds an id-to-index map, and getChildDrawingOrder uses it to turn each
 * listed id into a child index; the list's setter only logs children it leaves out. Until the
 * first measure pass the map is empty, so drawing stays in plain index order.
 */
package io.mirilin.ecogenie.ui.main.device.entry.component

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get

class OrderConstraintLayout(
    context: Context, attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
    init {
        // Without this flag the framework never calls getChildDrawingOrder, so the custom order
        // would have no effect.
        isChildrenDrawingOrderEnabled = true
    }

    /**
     * Child id to child index as of the last measure; if two children share an id, the later index
     * wins.
     */
    private val viewIndexById = mutableMapOf<Int, Int>()
    var specifyOrderList: List<Int>? = null
        set(value) {
            field = value
            if (field != null) {
                val viewDefinedIdList = (0 until childCount).map { index ->
                    this[index].id
                }
                // Ids held by children but absent from the list; those children are still drawn,
                // after the listed ones.
                val notDefinedIdList = viewDefinedIdList - value.orEmpty()
                val notDefineViews = notDefinedIdList.map { id ->
                    findViewById<View?>(id)
                }
                if (notDefineViews.isNotEmpty()) {
                    Log.w(
                        "OrderConstraintLayout",
                        "The specifyOrderList size doesn't match the childCount, Did you miss the definition of these views id: $notDefineViews"
                    )
                }
            }

        }

    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        val realIndex = kotlin.runCatching {
            // Each list entry is a view id, and the n-th id is drawn n-th. With children a, b, c
            // at indices 0, 1, 2 and list [c, a, b], position 0 draws index 2. Children missing
            // from the list are drawn after the listed ones, in index order.
            val orderList = specifyOrderList ?: return@runCatching drawingPosition
            // Ids unknown to the map are dropped, indices at or beyond childCount are filtered out
            // and repeats keep their first position, so the combined list has childCount entries.
            val listedIndices = orderList.mapNotNull { viewIndexById[it] }.filter { it < childCount }.distinct()
            (listedIndices + ((0 until childCount) - listedIndices.toSet()))[drawingPosition]
        }.onFailure {
            Log.w(
                "OrderConstraintLayout",
                "Custom order list doesn't match the current childCount."
            )
        }.getOrElse {
            drawingPosition
        }
        return super.getChildDrawingOrder(childCount, realIndex)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewIndexById.clear()
        repeat(childCount) { index ->
            val childId = this[index].id
            viewIndexById[childId] = index
        }
    }
}
