/*
 * Extends the rectangles a text field reports for focus and visibility, and the area it asks to
 * scroll into view, down to the bottom of its nearest enclosing TextInputLayout. The three
 * overrides share one scratch Rect and look up the layout on every call. With no such layout, the
 * reported rects stay as the superclass set them.
 */
package ui.input

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewParent
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class LayoutAwareEditText(
    context: Context,
    attrs: AttributeSet?
) : TextInputEditText(context, attrs) {
    private var parentRect: Rect = Rect()

    override fun getFocusedRect(r: Rect?) {
        super.getFocusedRect(r)
        r?.let {
            val myParent = getMyParent()
            if (myParent === this) return
            myParent.getFocusedRect(parentRect)
            // Only the bottom edge is replaced: a field rect of 0,0-300,60 with a layout bottom of
            // 120 becomes 0,0-300,120.
            it.set(it.left, it.top, it.right, parentRect.bottom)
        }
    }

    override fun getGlobalVisibleRect(r: Rect?, globalOffset: Point?): Boolean {
        val ans = super.getGlobalVisibleRect(r, globalOffset)
        r?.let {
            val myParent = getMyParent()
            if (myParent === this) return ans
            myParent.getGlobalVisibleRect(parentRect, null)

            it.set(it.left, it.top, it.right, parentRect.bottom)
        }

        return ans
    }

    override fun requestRectangleOnScreen(rect: Rect?): Boolean {
        val ans = super.requestRectangleOnScreen(rect)
        // Also ask for the bottom edge of the enclosing layout to be brought on screen
        parentRect.set(0, getMyParent().height - 10, getMyParent().right, getMyParent().height)
        getMyParent().requestRectangleOnScreen(parentRect, true)
        return ans
    }

    // Nearest enclosing TextInputLayout, or this view if there is none
    private fun getMyParent(): View {
        var ans: ViewParent? = parent
        // Stops at the first TextInputLayout ancestor, or at the null parent above the root.
        while (ans !is TextInputLayout && ans != null) {
            ans = ans.parent
        }

        return (ans as? View) ?: this
    }
}
