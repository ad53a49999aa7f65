/*
 * Turns gesture callbacks for a TouchImageView into zoom, fling and click actions on that view.
 * Double taps and confirmed single taps go first to the view's doubleTapListener if one is set. A
 * double tap also toggles zoom when the view is idle. A fling cancels any running scroller before
 * posting a new TLFling, and a long press becomes a long click.
 */
package app.gallery

import android.view.GestureDetector
import android.view.MotionEvent
import io.mirilin.ecogenie.ui.gallery.TouchImageView

class GestureListener(private val view: TouchImageView) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(event: MotionEvent): Boolean {
        var consumed = false
        val doubleTapListener = view.doubleTapListener
        if (doubleTapListener != null) {
            consumed = doubleTapListener.onDoubleTap(event)
        }
        // Zoom runs only when no drag, zoom or fling is in progress, and then the tap counts as
        // consumed whatever the user listener returned.
        if (view.state == TouchImageView.State.None) {
            // Example: at exactly minScale the target is maxScale; at any other scale, including
            // one between the two, it zooms back to minScale.
            val targetZoom = if (view.normalizedScale == view.minScale) view.maxScale else view.minScale
            val doubleTap = view.DoubleTapZoom(targetZoom, event.x, event.y, false)
            view.postOnAnimation(doubleTap)
            consumed = true
        }
        return consumed
    }

    override fun onDoubleTapEvent(event: MotionEvent): Boolean {
        val doubleTapListener = view.doubleTapListener
        return if (doubleTapListener != null) {
            doubleTapListener.onDoubleTapEvent(event)
        } else false
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        val flinger = view.fling
        if (flinger != null) {
            // If a previous fling is still active, it should be cancelled so that two flings
            // are not run simultaenously.
            val scroller = flinger.scroller
            if (scroller != null) {
                view.state = TouchImageView.State.None
                scroller.forceFinished(true)
            }
        }
        // The new fling is stored on the view so a later fling or touch-down can find and stop its
        // scroller.
        view.fling = view.TLFling(velocityX.toInt(), velocityY.toInt())
        view.fling?.let { view.postOnAnimation(it) }
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    /**
     * Without a user listener, a confirmed single tap is reported as a normal click.
     */
    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        val doubleTapListener = view.doubleTapListener
        return if (doubleTapListener != null) {
            doubleTapListener.onSingleTapConfirmed(event)
        } else view.performClick()
    }

    override fun onLongPress(event: MotionEvent) {
        view.performLongClick()
    }
}
