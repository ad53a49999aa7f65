/*
 * Connects pinch gestures to a TouchImageView: while pinching, the view is in Zoom state and each
 * scale step is applied at the gesture's focus and reported to touchImageViewListener. When the
 * pinch ends, the state returns to None. If the scale left the minScale to maxScale range, it
 * animates back to the nearest bound.
 */
package app.gallery

import android.view.ScaleGestureDetector
import io.mirilin.ecogenie.ui.gallery.TouchImageView

class ScaleListener(private val view: TouchImageView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        view.scaleAt(detector.scaleFactor, detector.focusX, detector.focusY, true)
        view.touchImageViewListener?.onChanged()
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        view.state = TouchImageView.State.Zoom
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        super.onScaleEnd(detector)
        view.state = TouchImageView.State.None
        var animateToZoomBoundary = false
        var targetZoom = view.normalizedScale
        if (view.normalizedScale > view.maxScale) {
            targetZoom = view.maxScale
            animateToZoomBoundary = true
        } else if (view.normalizedScale < view.minScale) {
            targetZoom = view.minScale
            animateToZoomBoundary = true
        }
        if (animateToZoomBoundary) {
            // Example: a pinch ending above maxScale animates to maxScale around the view's
            // center, not around the last pinch focus.
            val doubleTap =
                view.DoubleTapZoom(targetZoom, view.viewWidth / 2f, view.viewHeight / 2f, true)
            view.postOnAnimation(doubleTap)
        }
    }
}
