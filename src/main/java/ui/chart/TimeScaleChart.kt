/*
 * Plots values against time over a window that ends at the minute of the latest point and reaches
 * back by the scaleType interval, but never past the start of that day. calcStartTime sets the
 * window and stores currentEndTime. buildAxisTimestamps, run from onRawDataChanged, lays out tick
 * times from the start of that end's day, so it reflects the last calcStartTime call. isLabelTime
 * and canSelectEnd test against those ticks, getTimeAtX maps a touch X to the nearest time in the
 * current range, and the Y range is sized from the largest absolute value.
 */
package ui.chart

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import chart2.ChartPoint
import chart2.ValueLineChart
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.data.ScaleType
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.absoluteValue
import util.setStartOfDay

class TimeScaleChart(context: Context, attrs: AttributeSet?) : ValueLineChart(context, attrs) {

    override val mPaddingTop = TOP_PADDING_1
    override val mPaddingBottom = BOTTOM_PADDING2

    override val maxYFallback: Double = 250.0
    override val minYFallback: Double = -250.0

    override var maxTimeBetweenPoints: Long = 15 * 60 * 1000L
    override var yAxisCount: Int = 5
    override var xAxisCount: Int = 12 * 905
    override var xTimeInterval: Int = 1000
    override var yIndicatorDigits: Int = 0

    override var currentXAxisTextFormat: SimpleDateFormat = xAxisTimeFormat

    /**
     * Ten minutes, the tick spacing of the MIN_30 scale.
     */
    private val tickStepMillis = 10 * 60 * 1000L
    private val twoHourMillis = 2 * oneHour
    private val axisTimestamps = ArrayList<Long>()

    /**
     * End of the visible window, truncated to the minute. It is null until calcStartTime runs and
     * is read by buildAxisTimestamps.
     */
    var currentEndTime: Long? = null
    /**
     * Sets the window length in calcStartTime and the tick layout in buildAxisTimestamps; ticks
     * only follow a change once buildAxisTimestamps runs again.
     */
    var scaleType: ScaleType = ScaleType.HOUR_3

    override fun drawYAxisLabels(x: Float, y: Float, yPos: Float, interval: Float, canvas: Canvas?) {
        (0 until yAxisCount).forEach { index ->
            var valueY = index * interval + x - y
            val scale = (mMaxY - (mMaxY - mMinY) / (yAxisCount - 1) * index)
            val value = "${scale.toInt()}"
            canvas?.drawText(value, yPos, valueY, textPaint)
        }
    }

    /**
     * Takes the largest absolute truncated value, so positive and negative peaks size the range
     * alike, then rounds odd up to even: values 37 and -151 give 152. Empty data gives 0.
     */
    public override fun computeMaxY(data: List<ChartPoint>): Double {
        val maxValue = data.map {
            it.value2.toInt().absoluteValue
        }.maxOrNull() ?: 0

        val maxYEven = maxValue + (maxValue % 2)
        return maxYEven.toDouble()
    }

    /**
     * After the ticks are rebuilt, an existing selection is re-announced as spanning xTimeInterval
     * from its start, paired with the newest point. Nothing is sent for empty data.
     */
    override fun onRawDataChanged(data: List<ChartPoint>) {
        super.onRawDataChanged(data)

        buildAxisTimestamps()

        selectedDataTimeRange?.let { start ->
            val end = start + xTimeInterval
            run {
                if (data.isNotEmpty()) {
                    notifySelectionChanged(start, end, data.last())
                }
            }
        }
    }

    /**
     * Works in two passes. It first finds the data X coordinate nearest the touch, then the index
     * of currentStartTimeRange whose evenly spaced slot (HORIZONTAL_PADDING plus index times
     * xInterval) lies nearest that coordinate, and returns the time at that index. Strict
     * comparisons keep the earlier candidate on ties, and an empty map or range gives null.
     */
    override fun getTimeAtX(x: Float): Long? {
        var closestXCoordinate: Float? = null
        var minDistance = Float.MAX_VALUE

        for ((coordinate, value) in xDataCoordinatesMap) {
            val distance = abs(value - x)
            if (distance < minDistance) {
                minDistance = distance
                closestXCoordinate = value
            }
        }

        return closestXCoordinate?.let { refX ->
            var closestIndex: Int? = null
            var closestDistance = Float.MAX_VALUE

            for (i in currentStartTimeRange.indices) {
                val pointX = HORIZONTAL_PADDING + (i * xInterval)
                val distance = abs(pointX - refX)
                if (distance < closestDistance) {
                    closestDistance = distance
                    closestIndex = i
                }
            }

            return@let closestIndex?.let { index ->
                return@let currentStartTimeRange[index]
            }
        }
    }

    /**
     * The end is the latest point's time, or now when there is no data, with seconds and
     * milliseconds cleared.
     */
    override fun calcStartTime(data: List<ChartPoint>): Long {
        val currentTime = Calendar.getInstance()
        currentTime.timeInMillis = if (data.isNotEmpty()) {
            data.last().timestamp
        } else {
            nowCalendar.timeInMillis
        }
        currentTime.set(Calendar.SECOND, 0)
        currentTime.set(Calendar.MILLISECOND, 0)
        currentEndTime = currentTime.timeInMillis

        val endTime = Calendar.getInstance()
        endTime.setStartOfDay(currentEndTime)
        val tempEnd = Calendar.getInstance().apply {
            timeInMillis = currentEndTime!!
        }
        val second = tempEnd.get(Calendar.SECOND)
        val milli = tempEnd.get(Calendar.MILLISECOND)
        if (second != 0 || milli != 0) {
            tempEnd.add(Calendar.MINUTE, 1)
        }
        tempEnd.set(Calendar.SECOND, 0)
        tempEnd.set(Calendar.MILLISECOND, 0)
        // Steps back by the scale's minutes and clamps to the start of the end's day: an end of
        // 01:20 with a 180-minute interval reaches 22:20 the day before, so the window starts at
        // 00:00 instead.
        tempEnd.add(Calendar.MINUTE, -scaleType.intervalInMinutes)
        val startTime = if (tempEnd.after(endTime)) {
            tempEnd.timeInMillis
        } else {
            endTime.timeInMillis
        }

        return startTime
    }

    override fun isLabelTime(hour: Long): Boolean {
        if (scaleType == ScaleType.HOUR_6) {
            // On the six-hour scale only every second hourly tick from the start of the local
            // day gets a label, so labels fall on even local hours.
            return axisTimestamps.contains(hour) && axisTimestamps.indexOf(hour) % 2 == 0
        }
        return axisTimestamps.contains(hour)
    }

    /**
     * Ticks always start at the start of currentEndTime's day: 144 ten-minute steps for MIN_30 and
     * 24 hourly steps for the two hour scales. Any other scale leaves the list empty, so no time
     * is then a label time or a selectable end.
     */
    fun buildAxisTimestamps() {
        axisTimestamps.clear()

        val calendar = Calendar.getInstance().apply {
            setStartOfDay(currentEndTime)
        }

        val startTimestamp = calendar.timeInMillis

        when (scaleType) {
            ScaleType.MIN_30 -> {
                repeat(144) { index ->
                    val time = startTimestamp + index * tickStepMillis
                    axisTimestamps.add(time)
                }
            }

            ScaleType.HOUR_3 -> {
                repeat(24) { index ->
                    axisTimestamps.add(startTimestamp + oneHour * index)
                }
            }

            ScaleType.HOUR_6 -> {
                repeat(24) { index ->
                    axisTimestamps.add(startTimestamp + oneHour * index)
                }
            }

            else -> {}
        }
    }

    /**
     * Selections may only end on a tick time of the current scale.
     */
    override fun canSelectEnd(timeAtX: Long): Boolean = axisTimestamps.contains(timeAtX)
}
