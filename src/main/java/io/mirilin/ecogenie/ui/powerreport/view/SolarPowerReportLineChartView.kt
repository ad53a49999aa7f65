/*
 * Draws a day's positive and negative series as dashed lines with filled runs instead of bars,
 * over a fixed, non-scrolling 16-hour window. It reuses the parent's two-way layout but switches
 * to a per-minute x axis. Its raw and visible filters are looser than the parent's, so a point
 * that overlaps either window edge is kept. onChartDataUpdated runs the parent first and then pins
 * the current start to 04:00. drawBars builds the line and fill paths for each sign, breaking the
 * fill wherever a point carries time pieces, and draws the paths once every point is added.
 */
package io.mirilin.ecogenie.ui.powerreport.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import chart2.ChartBarPoint
import io.mirilin.ecogenie.feneecohome.R
import java.text.SimpleDateFormat
import java.util.Calendar

class SolarPowerReportLineChartView(context: Context, set: AttributeSet?) :
    SolarPowerReportBarChartView(
        context,
        set
    ) {

    /**
     * Declared above init, so it is assigned before init reads maxYFallback. If it were declared
     * below init, init would read 0.0.
     */
    private val maxYFallbackValue = 2.0

    override val maxYFallback: Double
        get() = maxYFallbackValue

    override val minYFallback: Double
        get() = 0.0

    override var yAxisCount: Int = 5
    override var xAxisCount: Int = 33
    override val scrollable: Boolean
        get() = false

    private val rawTimeLength = 16
    /**
     * Gives one x slot per oneMin across the 16 hours, plus one closing slot. With oneHour equal
     * to 60 oneMin, that is 961 slots.
     */
    override val xCount: Int = 16 * oneHour / oneMin + 1
    override val chartRawTimeLength: Int
        get() = rawTimeLength

    @SuppressLint("SimpleDateFormat")
    private var lineXAxisHourFormat: SimpleDateFormat =
        SimpleDateFormat("H")
    /**
     * Backed by a private field, so the override can be both read and replaced, as the parent's
     * var allows.
     */
    override var xAxisHourFormat: SimpleDateFormat
        get() = lineXAxisHourFormat
        set(value) {
            this.lineXAxisHourFormat = value
        }

    private val secondaryColor: Int =
        ResourcesCompat.getColor(
            resources, R.color.secondary_main,
            null
        )
    private val primaryColor: Int =
        ResourcesCompat.getColor(
            resources, R.color.primary_main,
            null
        )
    /**
     * These paths are reused between drawBars calls. Each one is reset after drawing, so a call
     * never inherits points from the previous series.
     */
    private val positiveFillPath = Path()
    private val positiveLinePath = Path()
    private val negativeFillPath = Path()
    private val negativeLinePath = Path()

    private val linePaint: Paint = Paint().apply {
        //设置画笔颜色
        color = primaryColor
        //反锯齿
        isAntiAlias = true
        //防抖动
        isDither = true
        // Uses 10-pixel dashes with 10-pixel gaps, starting at phase 0.
        pathEffect = DashPathEffect(
            floatArrayOf(10f, 10f),
            0f
        )

        strokeWidth = STROKE_WIDTH

        //设置paint的风格为STROKE:空心
        //paint的风格为FILL:实心
        //paint的风格为FILL_AND_STROKE:实心和空心
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND // set the join to round you want

        strokeCap = Paint.Cap.ROUND // set the paint cap to round too
    }

    init {
        mMaxY = maxYFallback
        mMinY = minYFallback
    }

    override fun filterRawData(
        positive: List<ChartBarPoint>,
        negative: List<ChartBarPoint>?
    ) {
        // Unlike the parent, this keeps a point when either end lies inside the window, so points
        // that straddle initStartTime or the 16-hour end survive.
        val timestampFilter: (ChartBarPoint) -> Boolean =
            {
                    chartData: ChartBarPoint ->
                (initStartTime <= chartData.minTime && chartData.minTime <= initStartTime + (chartRawTimeLength * oneHour)) || (initStartTime <= chartData.maxTime && chartData.maxTime <= initStartTime + (chartRawTimeLength * oneHour))
            }
        rawPosChartData =
            positive.filter {
                timestampFilter(it)
            } as ArrayList<ChartBarPoint>
        rawNegChartData = negative?.filter {
            timestampFilter(it)
        } as ArrayList<ChartBarPoint>?
    }

    /**
     * The parent has already set both bounds. Here the start is pinned to 04:00, and the upper
     * bound stays as the parent set it. A null positive list returns before currentStartTime is
     * set.
     */
    override fun onChartDataUpdated(
        positive: List<ChartBarPoint>?,
        negative: List<ChartBarPoint>?
    ) {
        // super runs first so that its bounds and mMinY are set; the lines below then override the
        // start and the lower bound.
        super.onChartDataUpdated(positive, negative)
        if (positive == null) {
            return
        }
        val tempCalendar = Calendar.getInstance()
        if (positive.isNotEmpty()) {
            tempCalendar.timeInMillis = positive.first().timestamp
        } else {
            tempCalendar.timeInMillis = nowCalendar.timeInMillis
        }

        tempCalendar.set(Calendar.MINUTE, 0)
        tempCalendar.set(Calendar.SECOND, 0)
        tempCalendar.set(Calendar.MILLISECOND, 0)
        // For example, data whose first point is at 19:05 starts the chart at 04:00 of the same
        // day.
        tempCalendar.set(Calendar.HOUR_OF_DAY, 4)
        currentStartTime =
            tempCalendar.timeInMillis

        startTimeLowerBound =
            tempCalendar.timeInMillis

        mMinY = 0.0
    }

    /**
     * Rebuilds the visible lists from the raw ones against the fixed window that starts at
     * initStartTime, not from a scroll position, because the chart does not scroll. A null raw
     * list leaves its visible list unchanged.
     */
    override fun refreshVisibleRange() {
        val timestampFilter: (ChartBarPoint) -> Boolean =
            {
                    chartData: ChartBarPoint ->
                (initStartTime <= chartData.minTime && chartData.minTime <= initStartTime + (rawTimeLength * oneHour)) || (initStartTime <= chartData.maxTime && chartData.maxTime <= initStartTime + (rawTimeLength * oneHour))
            }
        rawPosChartData?.let {
            visiblePosRaw =
                it.filter {
                        chartData ->
                    timestampFilter(chartData)
                } as ArrayList<ChartBarPoint>
        }
        rawNegChartData?.let {
            visibleNegRaw =
                it.filter {
                        chartData ->
                    timestampFilter(chartData)
                } as ArrayList<ChartBarPoint>
        }
    }

    override fun isFourHourLabel(timestamp: Long): Boolean {
        xCheckCalendar.timeInMillis = timestamp
        // Calendar.HOUR is the 12-hour field, so 00:00, 04:00, 08:00, 12:00, 16:00 and 20:00 all
        // pass, each only on the exact hour with minute 0.
        val hour = xCheckCalendar.get(Calendar.HOUR)
        val minute = xCheckCalendar.get(Calendar.MINUTE)
        return minute == 0 && hour % 4 == 0
    }

    /**
     * Joins the midpoint of each bar, at its value, into a dashed line and a fill. A bar with time
     * pieces ends the current fill run. The line gets one point halfway between minTime and the
     * first piece and another halfway between the last piece and maxTime, each offset rounded
     * down to a whole minute, and the fill restarts
     * from the second point. A group with no pieces is skipped.
     */
    override fun drawBars(
        canvas: Canvas?,
        data: List<ChartBarPoint>?,
        isPositive: Boolean
    ) {
        // Each sign has its own pair of paths, so drawing the positive and negative series never
        // mixes their points.
        val linePath = if (isPositive) positiveLinePath else negativeLinePath
        val fillPath = if (isPositive) positiveFillPath else negativeFillPath
        if (data == null) {
            return
        }
        for (chartData in data) {
            // Uses value2 rather than value, moved by half the stroke width in y.
            val y =
                valueToY(chartData.value2) + STROKE_WIDTH / 2
            var x1 = xCoordinatesMap[chartData.minTime]
            var x2 = xCoordinatesMap[chartData.maxTime]
            // A minTime with no x coordinate falls back to the left edge. A missing maxTime falls
            // back to the last slot, at xCount - 1.
            if (x1 == null) {
                x1 =
                    HORIZONTAL_PADDING
            }
            if (x2 == null) {
                x2 =
                    HORIZONTAL_PADDING + xInterval * (xCount - 1)
            }
            if (chartData.labelFormatter == null) {
                // Takes the midpoint of the bar. For example, x1 = 100 and x2 = 140 give 120.
                val x =
                    (x2 - x1) / 2 + x1
                if (fillPath.isEmpty) {
                    fillPath.moveTo(x, y)
                } else {
                    fillPath.lineTo(x, y)
                }
                if (linePath.isEmpty) {
                    linePath.moveTo(x, y)
                } else {
                    linePath.lineTo(x, y)
                }
            } else if (chartData.labelFormatter!!.timePieces.isNotEmpty()) {
                // Draws the fill run gathered so far before it breaks. If no points have been
                // added yet, the path is empty and nothing is drawn.
                canvas?.let {
                    valueLinePaint.color =
                        if (isPositive) primaryColor else secondaryColor
                    it.drawPath(fillPath, valueLinePaint)
                }
                fillPath.reset()
                // The halfway offset is floored to a whole oneMin so that it matches a key in
                // xCoordinatesMap. For example, minTime 10:00 and a first piece at 10:45 give 22.5
                // minutes, which floors to 10:22. If the key is missing, no point is added.
                xCoordinatesMap.get(chartData.minTime + (chartData.labelFormatter!!.timePieces.first() - chartData.minTime) / 2 / oneMin * oneMin
                )?.let { x ->
                    if (linePath.isEmpty) {
                        linePath.moveTo(x, y)
                    } else {
                        linePath.lineTo(x, y)
                    }
                }

                val x =
                    xCoordinatesMap.get(chartData.labelFormatter!!.timePieces.last() + (
                            chartData.maxTime - chartData.labelFormatter!!
                                .timePieces.last()
                        ) / 2 / oneMin * oneMin
                    ) ?: continue
                if (linePath.isEmpty) {
                    linePath.moveTo(x, y)
                } else {
                    linePath.lineTo(x, y)
                }
                // Starts the next fill run at the second point, so the fill resumes after the gap
                // covered by the time pieces.
                fillPath.moveTo(x, y)
            }
        }
        // The dashed line is stroked once, after every point has been added, in the sign's colour.
        canvas?.let {
            linePaint.color = if (isPositive) primaryColor else
                secondaryColor
            it.drawPath(linePath, linePaint)
        }
        linePath.reset()

        // Draws whatever fill run is still open after the last point.
        canvas?.let {
            valueLinePaint.color = if (isPositive) primaryColor else
                secondaryColor
            it.drawPath(fillPath, valueLinePaint)
        }
        fillPath.reset()
    }
}
