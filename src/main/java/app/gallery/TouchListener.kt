/*
 * Handles each raw touch on a TouchImageView. It first feeds the event to the view's scale and
 * gesture detectors. Then, when the view is in None, Drag or Fling state, it runs its own drag
 * logic by moving myMatrix by the finger's movement. Afterwards it applies myMatrix as the image
 * matrix and forwards the event to the user touch listener and touchImageViewListener. last holds
 * the previous point of the current drag.
 */
package app.gallery

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import io.mirilin.ecogenie.ui.gallery.TouchImageView

class TouchListener(val view: TouchImageView) : View.OnTouchListener {
    // Remember some things for the current touch
    var last: PointF = PointF()
    var start: PointF = PointF()

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        view.mScaleDetector.onTouchEvent(event)
        view.mGestureDetector.onTouchEvent(event)
        val curr = PointF(event.x, event.y)
        view.inMultiTouch = event.pointerCount >= 2
        if (view.state == TouchImageView.State.None || view.state == TouchImageView.State.Drag || view.state == TouchImageView.State.Fling) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Keeps parent containers from taking the gesture while a finger is down; this
                    // is released again on up.
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    last.set(curr)
                    start.set(last)
                    // Touching during a fling stops its scroller at once, so the image stays where
                    // the finger caught it.
                    val scroller = view.fling?.scroller
                    if (scroller != null) {
                        view.state = TouchImageView.State.None
                        scroller.forceFinished(true)
                    }
                    view.state = TouchImageView.State.Drag
                }
                MotionEvent.ACTION_MOVE -> if (view.state == TouchImageView.State.Drag) {
                    val deltaX = curr.x - last.x
                    val deltaY = curr.y - last.y
                    val viewWidth = view.viewWidth
                    val imageWidth = view.imageWidth
                    // An axis is locked when the image fits within the view on that axis: e.g.
                    // image width 800 in a 1080-wide view gives fixTransX 0, while the full deltaX
                    // is still passed to onDrag.
                    val fixTransX = if (imageWidth <= viewWidth) 0f else deltaX
                    val viewHeight = view.viewHeight
                    val imageHeight = view.imageHeight
                    val fixTransY = if (imageHeight <= viewHeight) 0f else deltaY
                    view.myMatrix.postTranslate(fixTransX, fixTransY)
                    view.onDrag(event, deltaX)
                    // Updating last makes each move step relative to the previous event, not to
                    // the touch start.
                    last.set(curr.x, curr.y)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                    view.state = TouchImageView.State.None
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_POINTER_DOWN -> view.parent.requestDisallowInterceptTouchEvent(
                    true
                )
            }
        }
        view.imageMatrix = view.myMatrix
        val userListener = view.userTouchListener
        if (userListener != null) {
            userListener.onTouch(v, event)
        }
        val listener = view.touchImageViewListener
        listener?.onChanged()

        // Returning true keeps this listener receiving the rest of the gesture.
        return true // indicate event was handled
    }
}
