/*
 * Draws a horizontally scrollable time chart with one x slot per minute, starting at
 * currentStartTime. onDraw draws the horizontal grid lines and records each row's y in
 * yCoordinatesMap, then draws the x ticks and labels while rebuilding xCoordinatesMap, then the
 * overlay and y labels. A horizontal drag moves currentStartTime in whole minutes, kept between
 * startTimeLowerBound and startTimeUpperBound, and reports each change through movingCallback.
 * When longPressable is set, holding still starts a delayed long press that vibrates and calls
 * onLongPress; after that, moves go to onTouchDrag instead of scrolling. Setting initStartTime
 * resets the scroll position and both bounds, so it has to be set before the user can scroll.
 */
package chart2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.util.LongSparseArray
import android.util.SparseArray
import android.view.MotionEvent
import android.view.ViewConfiguration
import extensions.dp
import util.isSameDay
import util.roundTo
import java.math.RoundingMode
import java.util.Calendar
import kotlin.math.abs

abstract class TimeScrollChart(context: Context, attrs: AttributeSet?) : BaseChartView(context, attrs) {


    companion object {
        /**
         * Sets longPressed so that later ACTION_MOVE events go to onTouchDrag instead of
         * scrolling. It vibrates for 200 ms when a Vibrator service exists, using VibrationEffect
         * on API 26 and up, then passes onLongPress the copied event saved at the last down or
         * move.
         */
        private fun triggerLongPress(chart: TimeScrollChart) {
            chart.longPressed = true
            val vibrator = chart.context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            if (vibrator != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            200,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                } else {
                    vibrator.vibrate(200)
                }
            }
            chart.onLongPress(chart.longPressEvent)
        }

    }

    private var moving: Boolean = false

    /**
     * Every call reports to movingCallback with the current start time, including repeated false
     * values sent on down, up and cancel.
     */
    private fun setMoving(value: Boolean) {
        moving = value
        movingCallback?.invoke(value, currentStartTime)
    }

    /**
     * The visible window may start anywhere from v to v + halfDay, so scrolling can only move
     * later than the initial time.
     */
    var initStartTime: Long = 0L
        set(v) {
            field = v
            currentStartTime = field
            startTimeLowerBound = field
            startTimeUpperBound = field + halfDay
        }

    var currentStartTime: Long = 0L
    var startTimeUpperBound: Long = 0L
    var startTimeLowerBound: Long = 0L

    val oneMin: Int = 60000
    /**
     * The +1 counts both ends of the window as slots.
     */
    open val xCount: Int = (halfDay / oneMin) + 1
    open var xTimeInterval: Int = oneMin

    /**
     * Maps each grid row index to its y pixel; drawGridLines fills it.
     */
    val yCoordinatesMap: SparseArray<Float> = SparseArray()
    /**
     * Maps each minute timestamp to its x pixel; drawBars clears and rebuilds it on every draw.
     */
    val xCoordinatesMap: LongSparseArray<Float> = LongSparseArray()


    var movingCallback: ((isMoving: Boolean, startTime: Long) -> Unit)? = null
    var longPressable: Boolean = false


    /**
     * Holds an obtained copy of the latest down or move event, so onLongPress gets valid
     * coordinates after the original event has been recycled.
     */
    private var longPressEvent: MotionEvent? = null
    private var longPressed: Boolean = false
    private var deltaX: Float = 0F
    private var lastX: Float = 0F
    private var lastY: Float = 0F
    /**
     * The x where the gesture started; it is compared with touchSlop to cancel a pending long
     * press and to tell a tap from a drag.
     */
    private var downX: Float = 0F

    open val maxYModulo: Int = 2
    open val scrollable: Boolean = true

    abstract val singleData: Boolean

    /**
     * While this returns true, onTouchEvent ignores all touches.
     */
    open fun isSingleDataOnly(): Boolean {
        return (rawData == null || rawData!!.isEmpty()) && singleData
    }

    final override fun drawBars(canvas: Canvas?) {
        val chartTop = TOP_PADDING_1
        val chartBottom = TOP_PADDING_1 + drawHeight
        // The first slot is rounded down to a whole minute. Example: a drawWidth of 400 px with an
        // xCount of 5 gives xInterval 100, so the slots sit at 0, 100 … 400 px past
        // HORIZONTAL_PADDING.
        var currentX: Long = currentStartTime - (currentStartTime % oneMin)
        xCoordinatesMap.clear()
        xInterval = (drawWidth / (xCount.toFloat() - 1))
        repeat(xCount) {
            val xPos = (it * xInterval + HORIZONTAL_PADDING)
            xCoordinatesMap.put(currentX, xPos)
            if (isOnHour(currentX)) {
                canvas?.drawLine(xPos, chartBottom, xPos, chartBottom + 4F.dp, yAxisPaint)
            }
            // A major tick gets a longer 6dp mark, a vertical grid line across the plot, and a
            // label centred on xPos, with its baseline one text height plus 4dp below chartBottom.
            if (isMajorTick(currentX)) {
                canvas?.drawLine(xPos, chartBottom, xPos, chartBottom + 6F.dp, yAxisPaint)
                with(xAxisPath) {
                    moveTo(xPos, chartTop)
                    lineTo(xPos, chartBottom)
                }
                canvas?.drawPath(xAxisPath, xAxisPaint)
                xAxisPath.reset()
                val xTxt = formatXLabel(currentX)
                val xTxtPos =
                    xPos - (textPaint.measureText(xTxt).div(2))
                val xTxtY =
                    chartBottom + (textPaint.fontMetrics.descent - textPaint.fontMetrics.ascent) + 4F.dp
                canvas?.drawText(
                    xTxt,
                    xTxtPos,
                    xTxtY,
                    textPaint
                )
            }
            currentX += oneMin
        }
    }

    final override fun drawGridLines(canvas: Canvas?) {

        repeat(yAxisCount) {
            val y = it * yInterval + mPaddingTop
            canvas?.drawLine(0F, y, mTotalWidth, y, yAxisPaint)
            yCoordinatesMap.put(it, y)
        }
    }

    /**
     * The order matters: drawBars refreshes xCoordinatesMap before drawOverlay runs, and the y
     * labels are drawn last so they sit on top.
     */
    final override fun onDraw(canvas: Canvas) {
        drawGridLines(canvas)
        drawBars(canvas)
        drawOverlay(canvas)
        drawYAxisLabels(
            mPaddingTop, Y_AXIS_TEXT_BOTTOM_PADDING, Y_AXIS_TEXT_LEFT_PADDING, yInterval, canvas
        )
    }

    private val handler: Handler = Handler()
    private val longPressRunnable: Runnable = Runnable {
        triggerLongPress(this)
    }

    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event counts as one pointer. Multi-touch events are consumed without any effect.
        if (event?.pointerCount ?: 1 > 1) return true
        if (isSingleDataOnly()) return true


        super.onTouchEvent(event)
        if (event == null) return true

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                deltaX = 0F
                setMoving(false)
                lastX = event.x
                lastY = event.y
                downX = event.x
                if (longPressable) {
                    // MotionEvent.obtain copies the event, because the system may reuse the
                    // original after dispatch.
                    longPressEvent = MotionEvent.obtain(event)
                    handler.postDelayed(
                        longPressRunnable,
                        ViewConfiguration.getLongPressTimeout().toLong()
                    )
                } else {
                    longPressEvent = null
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // While long-pressed or when scrolling is disabled, moves are handled as drags
                if (longPressed || !scrollable) {
                    onTouchDrag(event)
                    if (longPressable) {
                        longPressEvent = MotionEvent.obtain(event)
                    }
                    invalidate()
                    return true
                }
                deltaX = event.x - lastX
                val deltaY = event.y - lastY
                if (deltaX == 0F && deltaY == 0F) return true
                // Until scrolling has started, a mostly vertical step is dropped. lastX is not
                // updated in that case, so the next horizontal delta includes this step's x
                // movement.
                if (!moving) {
                    if (abs(deltaY) > abs(deltaX)) {
                        setMoving(false)
                        return true
                    }
                }
                // Once the finger leaves the touchSlop distance from the down point, any pending
                // long press is cancelled.
                if (abs(downX - event.x) > touchSlop) {
                    longPressed = false
                    handler.removeCallbacks(longPressRunnable)
                }
                lastX = event.x
                // The pixel delta becomes whole slots, truncated toward zero; a drag to the right
                // moves the start earlier. Example: xInterval 10 px and deltaX 25 px give 2 slots,
                // so the start moves back 2 × xTimeInterval. Because lastX is updated each move,
                // any single step shorter than xInterval does not shift the chart.
                val t = currentStartTime - xTimeInterval.toLong() * (deltaX / xInterval).toLong()
                // The new start is rounded down to a whole minute, then clamped to the bounds set
                // by initStartTime.
                var newStartTime = t - (t % oneMin)
                if (newStartTime < startTimeLowerBound) {
                    newStartTime = startTimeLowerBound
                } else if (newStartTime > startTimeUpperBound || startTimeLowerBound > newStartTime) {
                    newStartTime = startTimeUpperBound
                }
                currentStartTime = newStartTime
                setMoving(true)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {

                handler.removeCallbacks(longPressRunnable)
                // A release within touchSlop of the down x counts as a tap, whether or not a long
                // press fired.
                if (abs(downX - event.x) < touchSlop) {
                    onTap(event)
                }
                setMoving(false)
                longPressed = false
                invalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacks(longPressRunnable)
                setMoving(false)
                longPressed = false
                invalidate()
            }
        }
        return true
    }

    /**
     * This hook and the three below are empty by default; subclasses override them.
     */
    open fun onTap(event: MotionEvent?) {

    }

    open fun onLongPress(event: MotionEvent?) {

    }

    open fun onTouchDrag(event: MotionEvent?) {

    }

    override fun drawOverlay(canvas: Canvas?) {

    }

    /**
     * Each value's magnitude is rounded up to yIndicatorDigits places, and the largest is taken,
     * or 0.0 for an empty list. The value in tenths is then raised to a multiple of maxYModulo.
     * Example: 1.3 with a maxYModulo of 2 gives 13 % 2 = 1, so the result is 1.3 + 0.1 = 1.4.
     */
    fun roundYAxisMax(values: List<Double>): Double {
        val axisMax = values.map {
            abs(it).roundTo(yIndicatorDigits, RoundingMode.CEILING)
        }.maxOrNull() ?: 0.0
        val axisMaxDecimals = (axisMax * 10.0).toInt()
        val round = axisMaxDecimals % maxYModulo
        if (round != 0) {
            return axisMax + ((maxYModulo - round) * 0.1)
        }
        return axisMax
    }

    /**
     * A label of "00" becomes "24" when isSameDay says the tick falls on a different day from
     * initStartTime, so the end of the window reads 24.
     */
    open fun formatXLabel(timeMillis: Long): String {
        var xTxt = xAxisHourFormat.format(timeMillis)
        if (xTxt == "00" && !isSameDay(xCheckCalendar, timeMillis, initStartTime)) {
            xTxt = "24"
        }
        return xTxt
    }

    /**
     * Calendar.HOUR is the 12-hour field, so minute 0 of 0, 2 … 10 qualifies in both halves of the
     * day. Example: 14:00 gives HOUR 2 and is major; 13:00 is not. This overwrites the shared
     * xCheckCalendar.
     */
    open fun isMajorTick(timeMillis: Long): Boolean {
        xCheckCalendar.timeInMillis = timeMillis
        val hour = xCheckCalendar[Calendar.HOUR]
        return xCheckCalendar[Calendar.MINUTE] == 0 && hour % 2 == 0
    }

}
