/*
 * Keeps the image transform in myMatrix and the zoom in normalizedScale, where 1 is the fit that
 * resetZoom computes, and a new bitmap or view size refits the image. Zooms go through scaleAt,
 * which clamps the scale. Pans and zooms end in fixTrans, which centres the image on an axis where
 * it is smaller than the view and otherwise keeps the view covered. Both change only myMatrix, so
 * callers assign imageMatrix to have it drawn. DoubleTapZoom and TLFling repost themselves each
 * frame with postOnAnimation, set state when created and call touchImageViewListener after each
 * step.
 */
package io.mirilin.ecogenie.ui.gallery

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.OverScroller
import androidx.appcompat.widget.AppCompatImageView
import app.gallery.GestureListener
import app.gallery.ScaleListener
import app.gallery.TouchListener

/**
 * A zoomable image: pinch or double tap to zoom, drag and fling to pan. The gestures are handled by
 * app.gallery's TouchListener, GestureListener and ScaleListener; this view holds the state they
 * change and keeps the image inside its bounds.
 */
class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    enum class State { None, Drag, Zoom, Fling, AnimateZoom }

    fun interface OnTouchImageViewListener {
        fun onChanged()
    }

    var state = State.None
    val myMatrix = Matrix()
    /**
     * Zoom relative to the fitted size: imageWidth is fitWidth times this, so with fitWidth 1080
     * and a scale of 2 the image spans 2160 pixels.
     */
    var normalizedScale = 1f
    var minScale = 1f
    /**
     * Bounds for normalizedScale; during a gesture scaleAt widens them to 0.75 and 1.25 times,
     * which gives 0.75 to 3.75 with the defaults.
     */
    var maxScale = 3f
    var viewWidth = 0
    var viewHeight = 0
    /**
     * Image size at normalizedScale 1, in view pixels; it stays 0 until resetZoom has both a
     * measured view and a drawable with a positive size.
     */
    private var fitWidth = 0f
    private var fitHeight = 0f
    val imageWidth: Float get() = fitWidth * normalizedScale
    val imageHeight: Float get() = fitHeight * normalizedScale
    var inMultiTouch = false
    var fling: TLFling? = null
    var doubleTapListener: GestureDetector.OnDoubleTapListener? = null
    /**
     * The listener given to setOnTouchListener is only stored here, because the view's own touch
     * listener must stay the TouchListener set in init.
     */
    var userTouchListener: OnTouchListener? = null
    var touchImageViewListener: OnTouchImageViewListener? = null
    val mScaleDetector = ScaleGestureDetector(context, ScaleListener(this))
    val mGestureDetector = GestureDetector(context, GestureListener(this))

    /** The zoom relative to the image fitted in the view; setting it zooms about the centre. */
    var currentZoom: Float
        get() = normalizedScale
        set(value) {
            scaleAt(value / normalizedScale, viewWidth / 2f, viewHeight / 2f, false)
            imageMatrix = myMatrix
        }

    init {
        scaleType = ScaleType.MATRIX
        super.setOnTouchListener(TouchListener(this))
    }

    override fun setOnTouchListener(listener: OnTouchListener?) {
        userTouchListener = listener
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        resetZoom()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        resetZoom()
    }

    /** Fits the whole image in the view, centred. */
    fun resetZoom() {
        val d = drawable ?: return
        if (viewWidth == 0 || viewHeight == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        // Example: a 1080 by 1920 view and a 2000 by 1000 image give a scale of 0.54, a 1080 by
        // 540 fit and a vertical offset of 690.
        val scale = minOf(viewWidth.toFloat() / d.intrinsicWidth, viewHeight.toFloat() / d.intrinsicHeight)
        fitWidth = d.intrinsicWidth * scale
        fitHeight = d.intrinsicHeight * scale
        normalizedScale = 1f
        myMatrix.setScale(scale, scale)
        myMatrix.postTranslate((viewWidth - fitWidth) / 2f, (viewHeight - fitHeight) / 2f)
        imageMatrix = myMatrix
    }

    /** Scales by [deltaScale] about the focus; while a gesture runs the zoom may pass the limits a little. */
    fun scaleAt(deltaScale: Float, focusX: Float, focusY: Float, stretchImageToSuper: Boolean) {
        val lower = if (stretchImageToSuper) minScale * 0.75f else minScale
        val upper = if (stretchImageToSuper) maxScale * 1.25f else maxScale
        val original = normalizedScale
        normalizedScale = (normalizedScale * deltaScale).coerceIn(lower, upper)
        // The applied factor is recomputed after clamping, so the matrix stays in step with
        // normalizedScale: going from 2.8 by 1.5 during a gesture, the scale stops at 3.75 and the
        // matrix scales by about 1.34.
        val delta = normalizedScale / original
        myMatrix.postScale(delta, delta, focusX, focusY)
        fixTrans()
    }

    /** After a drag: keeps the image in bounds, and lets the pager take the gesture at an edge. */
    fun onDrag(event: MotionEvent, deltaX: Float) {
        fixTrans()
        // A positive deltaX drags the image right, which needs room on the left (direction -1);
        // with none, the parent may take the gesture again.
        if (deltaX != 0f && !canScrollHorizontally(if (deltaX > 0) -1 else 1)) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        val x = values()[Matrix.MTRANS_X]
        if (imageWidth <= viewWidth) return false
        return if (direction < 0) x < 0f else x + imageWidth > viewWidth
    }

    private fun values() = FloatArray(9).also { myMatrix.getValues(it) }

    private fun fixTrans() {
        val v = values()
        val fixX = fixOffset(v[Matrix.MTRANS_X], viewWidth.toFloat(), imageWidth)
        val fixY = fixOffset(v[Matrix.MTRANS_Y], viewHeight.toFloat(), imageHeight)
        myMatrix.postTranslate(fixX, fixY)
    }

    private fun fixOffset(trans: Float, view: Float, content: Float): Float {
        // A smaller image is centred: view 1080, content 540 and translation 100 give a shift of
        // 170, so the image lands at 270.
        if (content <= view) return (view - content) / 2f - trans
        // A larger image keeps its translation between view minus content and 0: view 1080,
        // content 2160 and translation -1500 give a shift of 420, to -1080.
        val min = view - content
        return when {
            trans < min -> min - trans
            trans > 0f -> -trans
            else -> 0f
        }
    }

    /** Animates the zoom to [targetZoom] about a point. */
    inner class DoubleTapZoom(
        private val targetZoom: Float,
        private val focusX: Float,
        private val focusY: Float,
        private val stretchImageToSuper: Boolean
    ) : Runnable {
        private val startTime = System.currentTimeMillis()
        private val startZoom = normalizedScale

        init {
            state = State.AnimateZoom
        }

        override fun run() {
            // The fraction of ZOOM_TIME milliseconds that has elapsed, capped at 1; the zoom moves
            // linearly from startZoom to targetZoom.
            val t = ((System.currentTimeMillis() - startTime) / ZOOM_TIME).coerceAtMost(1f)
            val zoom = startZoom + t * (targetZoom - startZoom)
            scaleAt(zoom / normalizedScale, focusX, focusY, stretchImageToSuper)
            imageMatrix = myMatrix
            touchImageViewListener?.onChanged()
            if (t < 1f) postOnAnimation(this) else state = State.None
        }
    }

    /** Pans on after a fling until the scroller stops. */
    inner class TLFling(velocityX: Int, velocityY: Int) : Runnable {
        var scroller: OverScroller? = OverScroller(context)
        private var currX: Int
        private var currY: Int

        init {
            state = State.Fling
            val v = values()
            currX = v[Matrix.MTRANS_X].toInt()
            currY = v[Matrix.MTRANS_Y].toInt()
            // On an axis where the image is not larger than the view, min and max both equal the
            // current translation, so the fling does not move it.
            val minX = if (imageWidth > viewWidth) (viewWidth - imageWidth).toInt() else currX
            val minY = if (imageHeight > viewHeight) (viewHeight - imageHeight).toInt() else currY
            val maxX = if (imageWidth > viewWidth) 0 else currX
            val maxY = if (imageHeight > viewHeight) 0 else currY
            scroller?.fling(currX, currY, velocityX, velocityY, minX, maxX, minY, maxY)
        }

        override fun run() {
            val s = scroller ?: return
            if (s.isFinished) {
                scroller = null
                return
            }
            if (s.computeScrollOffset()) {
                // Moves by the scroller's change since the last frame; currX and currY track the
                // last applied position.
                myMatrix.postTranslate((s.currX - currX).toFloat(), (s.currY - currY).toFloat())
                currX = s.currX
                currY = s.currY
                fixTrans()
                imageMatrix = myMatrix
                touchImageViewListener?.onChanged()
                postOnAnimation(this)
            }
        }
    }

    companion object {
        private const val ZOOM_TIME = 300f
    }
}
