/*
 * Draws a circular water gauge: a grey disc, two scrolling wave bands filled up to a level set by
 * mPercentage, and a fish bitmap that rides the lower band, with everything outside the circle
 * erased at the end of onDraw. The view's size is read from its XML layout attributes in the
 * constructor, and onMeasure builds the wave point lists once from that size. stepWave shifts and
 * reshapes those points and invalidates. onDraw turns the points into quadratic paths and records
 * the lower band in flaggedPoints to place the fish. startAnimation schedules a Timer task that
 * sends a message every 10 ms to a handler bound to the main looper, and stopAnimation tears the
 * Timer down.
 */
package io.mirilin.ecogenie.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import io.mirilin.ecogenie.feneecohome.R
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import kotlin.math.min
import ui.widget.WaveRefreshHandler
import ui.widget.WaveStartHandler

class WaveView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    companion object {
        const val ZERO = 0
    }

    /**
     * Kept equal to the first top point's x: both start at -wavelength, both grow by speed each
     * step and both reset together, so the closing edge of the top path ends beneath the wave's
     * start.
     */
    var offset = 0f //原始波形x坐标偏移量
    /**
     * Same role for the bottom band, tracking bottomWavePoints[0].x with speed2 and wavelength2.
     */
    var offset2 = 0f //新的波形x坐标偏移量
    /**
     * Distance moved since the last reset; once it reaches wavelength the points snap back one
     * wavelength, which looks seamless because the shape repeats every wavelength.
     */
    var phase = 0f //位移x的值
    var phase2 = 0f //位移x的值
    /**
     * Pixels each point moves per stepWave call; the two bands use slightly different speeds so
     * they drift against each other.
     */
    val speed = 1.6f //拉伸速度
    val speed2 = 1.7f //拉伸速度
    // 百分比
    var mPercentage = 0f
        set(value) {
            field = value
            // Level is measured down from the top: with a 400 px view at 75 percent, (100 - 75) /
            // 100 * 400 = 100, so the surface sits 100 px below the top; both bands share it.
            waterLevel2 = (100 - value) / 100.0f * baseY
            waterLevel = waterLevel2

            val lastBitmapResId = bitmapResId
            val noFishBitmap = fishBitmap == null
            // 0 picks fish_angel, anything below 50 fish_nervous, the rest fish.
            bitmapResId =
                when {
                    value == ZERO.toFloat() -> R.drawable.fish_angel
                    value < 50f -> R.drawable.fish_nervous
                    else -> R.drawable.fish
                }
            // Decodes only when the chosen drawable changes or none is loaded yet; bitmapResId
            // starts at -1, so the first assignment always differs.
            if (lastBitmapResId != bitmapResId || noFishBitmap) {
                val options = BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                // use closes the raw resource stream once decoding returns.
                fishBitmap = resources.openRawResource(bitmapResId).use { BitmapFactory.decodeStream(it, null, options) }
            }
            invalidate()
        }

    var waterLevel = 0f //原始波形y坐标
    var waterLevel2 = 0f //新的波形y坐标

    /**
     * Guards onMeasure so the point lists are built only on the first measure pass; later passes
     * would otherwise append duplicate points.
     */
    var measured = false

    var timer: Timer? = null
    var timerTask: WaveTimerTask? = null

    var fishBitmap: Bitmap? = null
    private var bitmapResId: Int = -1

    /**
     * Points a quarter wavelength apart: even indices are curve ends on the level line, odd ones
     * are quadratic control points alternating amplitude below and above it.
     */
    private val topWavePoints = ArrayList<WavePoint>()
    private val bottomWavePoints = ArrayList<WavePoint>()
    /**
     * Mirror of bottomWavePoints refreshed in onDraw, with isPeak true on control points; the fish
     * is placed from the other entries.
     */
    private val flaggedPoints = ArrayList<FlaggedWavePoint>()

    private val circlePaint = Paint().apply {
        color = ResourcesCompat.getColor(resources, R.color.fixed_grey_200, null)
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        strokeJoin = Paint.Join.ROUND // 设置外边框连接处样式
        strokeCap = Paint.Cap.ROUND // 设置边框开始结尾处的样式
    }

    /**
     * Color is ignored under CLEAR; filling with this paint makes the covered pixels of the
     * software layer fully transparent.
     */
    private val clearPaint = Paint().apply {
        color = 0
        isAntiAlias = true
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val topWavePaint = Paint().apply {
        color = ResourcesCompat.getColor(resources, R.color.fixed_blue_300, null)
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        strokeWidth = 3f
    }

    private val bottomWavePaint = Paint().apply {
        color = ResourcesCompat.getColor(resources, R.color.fixed_blue_500, null)
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        strokeWidth = 3f
    }

    private val clipPath = Path()
    private val topWavePath = Path()
    private val bottomWavePath = Path()
    private val viewBounds = Rect()
    private val topLeftCorner = RectF()
    private val bottomRightCorner = RectF()
    private val bottomLeftCorner = RectF()
    private val topRightCorner = RectF()

    private val viewWidth: Int
    private val viewHeight: Int

    var amplitude = 0f //振幅
    var wavelength = 150f
    var wavelength2 = 160f
    private val quarterWidth: Int
    private val baseY: Int
    private val bitmapPaint = Paint()

    init {
        WaveRefreshHandler(this, Looper.getMainLooper())
    }

    /**
     * Gets this view and the main looper; the timer task posts to it from the Timer's background
     * thread.
     */
    private val updateHandler = WaveStartHandler(this, Looper.getMainLooper())

    init {
        // Width and height come from the layout attributes rather than from measurement, so they
        // are only meaningful as explicit dimensions; a missing attribute falls back to
        // WRAP_CONTENT's value, -2.
        val heightAttr = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.layout_height))
        val height = heightAttr.getDimensionPixelSize(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        heightAttr.recycle()
        val widthAttr = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.layout_width))
        val width = widthAttr.getDimensionPixelSize(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        widthAttr.recycle()

        viewWidth = width
        viewHeight = height
        // Example: width 400 gives quarterWidth 100, amplitude 50 and wavelength 700, so one wave
        // is wider than the view.
        quarterWidth = viewWidth / 4
        baseY = viewHeight
        amplitude = quarterWidth / 2.0f
        wavelength = quarterWidth * 7f

        viewBounds.apply {
            left = 0
            top = 0
            right = viewWidth
            bottom = baseY
        }
        // Each rect is a 2 * radius square in one corner of the bounds: topLeftCorner holds the
        // top-right square and topRightCorner the top-left one.
        topLeftCorner.set(viewWidth - radius * 2, viewBounds.top.toFloat(), viewBounds.right.toFloat(), viewBounds.top + radius * 2)
        bottomRightCorner.set(viewBounds.right - radius * 2, viewBounds.bottom - radius * 2, viewBounds.right.toFloat(), viewBounds.bottom.toFloat())
        bottomLeftCorner.set(viewBounds.left.toFloat(), viewBounds.bottom - radius * 2, viewBounds.left + radius * 2, viewBounds.bottom.toFloat())
        topRightCorner.set(viewBounds.left.toFloat(), viewBounds.top.toFloat(), viewBounds.left + radius * 2, viewBounds.top + radius * 2)
        // CLEAR in onDraw needs an offscreen layer; with software rendering the erased corners
        // become transparent and show what lies behind the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Half the shorter side, so the disc fits inside the bounds.
     */
    private val radius get() = min(viewWidth * 0.5f, viewHeight * 0.5f)

    fun startAnimation() {
        // A cancelled TimerTask cannot be scheduled again, so a new one is made on every start.
        timerTask?.cancel()
        // At 0 percent no waves are drawn, so one step settles the level instead of running a
        // timer.
        if (mPercentage > 0) {
            timerTask = WaveTimerTask(updateHandler)
            if (timer == null) {
                timer = Timer()
            }
            timer?.schedule(timerTask, 0, 10)
        } else {
            stepWave()
        }
    }

    fun stopAnimation() {
        timerTask?.cancel()
        // A cancelled Timer cannot take new tasks, so both are cleared and the next startAnimation
        // creates a fresh Timer.
        timer?.cancel()
        timerTask = null
        timer = null
    }

    class WaveTimerTask constructor(private val handler: Handler) : TimerTask() {
        override fun run() {
            // Runs on the Timer's thread and only sends an empty message, leaving the view work to
            // the handler's thread.
            handler.sendMessage(handler.obtainMessage())
        }
    }

    fun stepWave() {
        phase += speed
        phase2 += speed2
        // The two ends of the range are pinned exactly, and a negative level is clamped to the
        // top.
        if (mPercentage == 100f) {
            waterLevel = 0f
            waterLevel2 = 0f
        } else if (mPercentage == 0f) {
            waterLevel = baseY.toFloat()
            waterLevel2 = baseY.toFloat()
        }

        if (waterLevel < 0) {
            waterLevel = 0f
            waterLevel2 = 0f
        }

        offset += speed
        offset2 += speed2

        // Both loops use the top list's size; onMeasure copies wavelength into wavelength2 before
        // sizing the bottom list, so both lists have the same length.
        val size = topWavePoints.size
        for (i in 0 until size) {
            topWavePoints[i].x += speed
            bottomWavePoints[i].x += speed2

            // y is rebuilt from the current level every step, so a new mPercentage shows on the
            // next step; index mod 4 gives 0, +amplitude, 0, -amplitude.
            topWavePoints[i].y = waterLevel + when (i % 4) {
                0 -> 0f
                1 -> amplitude
                2 -> 0f
                3 -> -amplitude
                else -> 0f
            }

            bottomWavePoints[i].y = waterLevel2 + when (i % 4) {
                0 -> 0f
                1 -> amplitude
                2 -> 0f
                3 -> -amplitude
                else -> 0f
            }
        }

        // With speed 1.6 and wavelength 700 this happens after 438 steps (437 * 1.6 = 699.2, 438 *
        // 1.6 = 700.8), and x returns to the initial layout starting at -wavelength.
        if (phase >= wavelength) {
            phase = 0f
            offset = -wavelength

            for (i in 0 until size) {
                topWavePoints[i].x = 1f * wavelength * i / 4 - wavelength
            }
        }
        if (phase2 >= wavelength2) {
            phase2 = 0f
            offset2 = -wavelength2
            for (i in 0 until bottomWavePoints.size) {
                bottomWavePoints[i].x = 1f * wavelength2 * i / 4 - wavelength2
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f, radius, circlePaint)

        if (mPercentage > 0) {
            topWavePath.apply {
                reset()
                moveTo(topWavePoints[0].x, topWavePoints[0].y)
                // index of the last curve segment's start point
                var lastIndex = 0
                // Each quadTo uses an odd point as control and the next even point as end; the
                // list length is odd (4n + 5), so the last segment ends on the final point.
                for (i in 0 until topWavePoints.size - 2 step 2) {
                    quadTo(
                        topWavePoints[i + 1].x,
                        topWavePoints[i + 1].y,
                        topWavePoints[i + 2].x,
                        topWavePoints[i + 2].y
                    )
                    lastIndex = i
                }
                // Drops to the bottom under the last segment's start, runs back to offset, and
                // close returns to the first point, making a filled band.
                lineTo(topWavePoints[lastIndex].x, baseY.toFloat())
                lineTo(offset, baseY.toFloat())
                close()
            }
            canvas.drawPath(topWavePath, topWavePaint)

            bottomWavePath.apply {
                reset()
                moveTo(bottomWavePoints[0].x, bottomWavePoints[0].y)
                // flaggedPoints copy each point with its role for the fish lookup below.
                flaggedPoints[0].x = bottomWavePoints[0].x
                flaggedPoints[0].y = bottomWavePoints[0].y
                flaggedPoints[0].isPeak = false

                // index of the last curve segment's start point
                var lastIndex = 0
                for (i in 0 until bottomWavePoints.size - 2 step 2) {
                    quadTo(
                        bottomWavePoints[i + 1].x,
                        bottomWavePoints[i + 1].y,
                        bottomWavePoints[i + 2].x,
                        bottomWavePoints[i + 2].y
                    )
                    flaggedPoints[i + 1].x = bottomWavePoints[i + 1].x
                    flaggedPoints[i + 1].y = bottomWavePoints[i + 1].y
                    flaggedPoints[i + 1].isPeak = true
                    flaggedPoints[i + 2].x = bottomWavePoints[i + 2].x
                    flaggedPoints[i + 2].y = bottomWavePoints[i + 2].y
                    flaggedPoints[i + 2].isPeak = false
                    lastIndex = i
                }
                lineTo(bottomWavePoints[lastIndex].x, baseY.toFloat())
                lineTo(offset2, baseY.toFloat())
                close()
            }
            canvas.drawPath(bottomWavePath, bottomWavePaint)
        }

        fishBitmap?.let {
            val width = it.width
            val height = it.height

            val w = viewWidth / 2f
            val size = flaggedPoints.size
            var minDistance = Float.MAX_VALUE
            var minDistanceIndex = -1
            // Finds the segment end point nearest the horizontal center.
            for (i in 0 until size) {
                val dis = abs(flaggedPoints[i].x - w)
                if (dis < minDistance && !flaggedPoints[i].isPeak) {
                    minDistance = dis
                    minDistanceIndex = i
                }
            }

            // If that point lies right of center, the segment ending at it covers the center,
            // otherwise the segment starting at it.
            val p = if (flaggedPoints[minDistanceIndex].x - w > 0.0f) {
                arrayOf(
                    bottomWavePoints[minDistanceIndex - 2],
                    bottomWavePoints[minDistanceIndex - 1],
                    bottomWavePoints[minDistanceIndex]
                )
            } else {
                arrayOf(
                    bottomWavePoints[minDistanceIndex],
                    bottomWavePoints[minDistanceIndex + 1],
                    bottomWavePoints[minDistanceIndex + 2]

                )
            }
            // The control point sits midway in x between the two ends, so x is linear in t and t
            // is the center's fraction of the half-wavelength segment; e.g. p0.x 175, wavelength2
            // 700 and center 200 give t = 25 / 350, about 0.07.
            val t = (viewWidth / 2.0f - p[0].x) / (wavelength2 / 2.0f)

            val p1 = p[0]
            val p2 = p[1]
            val p3 = p[2]

            // Quadratic Bezier y at t: the surface height under the view's center.
            val y =
                (1 - t) * (1 - t) * p1.y + 2 * t * (1 - t) * p2.y + t * t * p3.y

            val left = (viewWidth - width) / 2.0f
            // Starts centered vertically and moves by the wave's offset from the level line, so
            // the fish bobs with the surface.
            var top = (viewHeight - height) / 2.0f + y - waterLevel2

            // At 0 the fish stays centered; up to 20 its top sits 0.9 of its height above the
            // surface, leaving nine tenths above water; the next bands push it down by part of its
            // height; above 65 there is no extra shift.
            if (mPercentage <= 0f) {
                top = (viewHeight - height) / 2.0f
            } else if (mPercentage <= 20) {
                top = y - (height * 0.9f)
            } else if (mPercentage <= 40) {
                top += height * 0.5f
            } else if (mPercentage <= 50) {
                top += height * 0.3f
            } else if (mPercentage <= 65) {
                top += height * 0.4f
            }

            // Keeps the bitmap's bottom edge inside the view.
            if (top > viewHeight - height) {
                top = (viewHeight - height).toFloat()
            }

            canvas.drawBitmap(it, left, top, bitmapPaint)
        }

        // For a square view each corner rect spans the whole view, and each of the four paths
        // traces one corner of the bounds back along a quarter of the circle: top-right here, then
        // bottom-right, top-left and bottom-left.
        clipPath.apply {
            reset()
            moveTo(viewBounds.left + radius, viewBounds.top.toFloat())
            lineTo(viewBounds.right.toFloat(), viewBounds.top.toFloat())
            lineTo(viewBounds.right.toFloat(), viewBounds.bottom - radius)
            // A negative sweep runs counterclockwise on screen, from the right middle up to the
            // top middle.
            arcTo(bottomRightCorner, 0f, -90f)
            close()
        }
        canvas.drawPath(clipPath, clearPaint)

        clipPath.apply {
            reset()
            moveTo(viewBounds.right.toFloat(), viewBounds.bottom - radius)
            lineTo(viewBounds.right.toFloat(), viewBounds.bottom.toFloat())
            lineTo(viewBounds.right - radius, viewBounds.bottom.toFloat())
            arcTo(topRightCorner, 90f, -90f)
            close()
        }
        canvas.drawPath(clipPath, clearPaint)

        clipPath.apply {
            reset()
            moveTo(viewBounds.left.toFloat(), viewBounds.bottom - radius)
            lineTo(viewBounds.left.toFloat(), viewBounds.top.toFloat())
            lineTo(viewBounds.left + radius, viewBounds.top.toFloat())
            arcTo(topLeftCorner, 270f, -90f)
            close()
        }
        canvas.drawPath(clipPath, clearPaint)

        clipPath.apply {
            reset()
            moveTo(viewBounds.left.toFloat(), viewBounds.bottom - radius)
            lineTo(viewBounds.left.toFloat(), viewBounds.bottom.toFloat())
            lineTo(viewBounds.left + radius, viewBounds.bottom.toFloat())
            arcTo(bottomLeftCorner, 90f, 90f)
            close()
        }
        canvas.drawPath(clipPath, clearPaint)
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (measured) return
        measured = true

        // Equals the first point's x built below.
        offset = -wavelength

        // With wavelength = 7 * quarterWidth from init the ratio is 1/7, so this rounds to 1 and
        // end is 9; points run from -wavelength to +wavelength, e.g. -700 to 700 for a 400 px
        // view, leaving room to shift right by up to one wavelength before stepWave resets them.
        val bottomRounded = quarterWidth / wavelength + 0.5
        val bottomRoundedInt = Math.round(bottomRounded).toInt()
        val end = bottomRoundedInt * 4 + 5

        for (i in 0 until end) {
            val x = 1f * wavelength * i / 4 - wavelength
            val y = when (i % 4) {
                0 -> waterLevel + 0f
                1 -> waterLevel + amplitude
                2 -> waterLevel + 0f
                3 -> waterLevel - amplitude
                else -> waterLevel + 0f
            }
            topWavePoints.add(WavePoint(x, y))
        }

        // Makes the bottom list the same length as the top one, which stepWave relies on.
        wavelength2 = wavelength
        offset2 = -wavelength2

        val bottomRounded2 = quarterWidth / wavelength2 + 0.5
        val bottomRoundedInt2 = Math.round(bottomRounded2).toInt()
        val end2 = bottomRoundedInt2 * 4 + 5

        for (i in 0 until end2) {
            val x = 1f * wavelength2 * i / 4 - wavelength2
            val y = when (i % 4) {
                0 -> waterLevel2 + 0.0f
                1 -> waterLevel2 + amplitude
                2 -> waterLevel2 + 0.0f
                3 -> waterLevel2 - amplitude
                else -> waterLevel2 + 0.0f
            }
            bottomWavePoints.add(WavePoint(x, y))
            // flaggedPoints gets its own instances, one per bottom point.
            flaggedPoints.add(FlaggedWavePoint(x, y))
        }
    }

    open class WavePoint(var x: Float, var y: Float)

    /**
     * isPeak marks control points so the fish search skips them.
     */
    class FlaggedWavePoint(x: Float, y: Float) : WavePoint(x, y) {
        var isPeak: Boolean = false
    }
}
