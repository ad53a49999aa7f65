/*
 * onMeasure fixes the plot area and the gap between grid lines. The rawData setter derives the Y
 * range and then calls the subclass hook. onDraw runs seven passes in a fixed order, so each pass
 * paints over the ones before it and the Y labels end up on top. valueToY maps a value into the
 * plot area using the current range. Subclasses change the passes, paddings, axis counts,
 * fallbacks and formats by overriding the open members.
 */
package chart2

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import extensions.dp
import extensions.spToPx
import io.mirilin.ecogenie.feneecohome.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Base of the app's hand-drawn charts: the plot area inside the paddings, the Y range
 * (mMinY..mMaxY), the shared paints and paths, and the draw passes the subclasses fill in:
 * background, grid lines, bars, value line, foreground, overlay, Y-axis labels.
 */
open class BaseChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Layout sizes for the passes; onMeasure takes HORIZONTAL_PADDING off both sides of the width.
     */
    val HORIZONTAL_PADDING = 16f.dp
    val TOP_PADDING_1 = 16f.dp
    val TOP_PADDING_2 = 60f.dp
    val BOTTOM_PADDING = 24f.dp
    val BOTTOM_PADDING2 = 28f.dp
    val Y_AXIS_TEXT_LEFT_PADDING = 2f.dp
    val Y_AXIS_TEXT_BOTTOM_PADDING = 4f.dp
    val STROKE_WIDTH = 2f.dp
    val STROKE_WIDTH_2 = 1f.dp
    val BAR_RADIUS = 2f.dp
    val BAR_WIDTH = 6f.dp
    val BAR_GAP_WIDTH = 4f.dp
    val BAR_STROKE_WIDTH = 1f.dp

    /**
     * Durations in milliseconds; oneDay is 86,400,000, which still fits an Int.
     */
    val halfHour: Int = 30 * 60 * 1000
    val oneHour: Int = 60 * 60 * 1000
    val halfDay: Int = 12 * oneHour
    val oneDay: Int = 24 * oneHour

    /**
     * onMeasure subtracts these two from the measured height to get drawHeight.
     */
    open val mPaddingTop: Float = TOP_PADDING_1
    open val mPaddingBottom: Float = BOTTOM_PADDING
    open var yAxisCount: Int = 5
    open var xAxisCount: Int = 25
    open var yIndicatorDigits: Int = 1
    open val maxYFallback: Double = 1.0
    open val minYFallback: Double = 0.0
    open var selectedUnit: String = ""

    /**
     * The range holds the fallbacks until rawData is first set.
     */
    var mMaxY: Double = maxYFallback
    var mMinY: Double = minYFallback

    /** Width of the view, and the plot area inside the paddings. */
    var mTotalWidth: Float = 0f
    var drawWidth: Float = 0f
    var drawHeight: Float = 0f
    var xInterval: Float = 0f
    var yInterval: Float = 0f

    val whiteColor: Int = color(R.color.fixed_white)
    val textColor: Int = color(R.color.fixed_grey_600)
    val axisColor: Int = color(R.color.fixed_grey_300)
    val barColor: Int = color(R.color.primary_200)
    val selectedBarColor: Int = color(R.color.primary_main)
    val dotRadius: Float = 4f.dp

    open var xAxisHourFormat = SimpleDateFormat("HH", Locale.getDefault())
    open var xAxisMinuteFormat = SimpleDateFormat("mm", Locale.getDefault())
    open var xAxisTimeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    open var xAxisFullTimeFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
    /**
     * The locale setter does not rebuild this format, so it keeps the default locale.
     */
    val xAxisCoordinatesFullTimeFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())

    /** Language of the axis texts; a report shows them in its own language. */
    var locale: Locale = Locale.getDefault()
        set(value) {
            field = value
            // Each format keeps its pattern and only takes the new locale; the invalidate below
            // then redraws the texts.
            xAxisHourFormat = SimpleDateFormat(xAxisHourFormat.toPattern(), value)
            xAxisMinuteFormat = SimpleDateFormat(xAxisMinuteFormat.toPattern(), value)
            xAxisTimeFormat = SimpleDateFormat(xAxisTimeFormat.toPattern(), value)
            xAxisFullTimeFormat = SimpleDateFormat(xAxisFullTimeFormat.toPattern(), value)
            invalidate()
        }
    /**
     * Scratch calendar shared by isOnHour and isFourHourLabel; each call overwrites its time, so
     * the result depends only on the argument.
     */
    val xCheckCalendar: Calendar = Calendar.getInstance()

    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = textColor; textSize = 11f.spToPx() }
    val yAxisPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = axisColor; strokeWidth = STROKE_WIDTH_2 }
    val xAxisPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = axisColor; style = Paint.Style.STROKE; strokeWidth = STROKE_WIDTH_2
        pathEffect = DashPathEffect(floatArrayOf(4f.dp, 4f.dp), 0f)
    }
    val ripplePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = axisColor; alpha = 96 }
    open val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = barColor; style = Paint.Style.FILL; strokeWidth = STROKE_WIDTH }
    val barStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = whiteColor; style = Paint.Style.STROKE; strokeWidth = BAR_STROKE_WIDTH }
    val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = selectedBarColor; strokeWidth = STROKE_WIDTH }
    val valueLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = selectedBarColor; style = Paint.Style.STROKE; strokeWidth = STROKE_WIDTH
        strokeJoin = Paint.Join.ROUND; strokeCap = Paint.Cap.ROUND
    }
    val valueDashLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = selectedBarColor; style = Paint.Style.STROKE; strokeWidth = STROKE_WIDTH
        pathEffect = DashPathEffect(floatArrayOf(4f.dp, 4f.dp), 0f)
    }
    val xAxisPath = Path()
    val valueLinePath = Path()
    val valueDashLinePath = Path()

    /** Told with true when the data handed in is empty (the wrapper shows its empty message). */
    var rawInputCallback: ((Boolean) -> Unit)? = null

    /** Told the selected slot (start, end) and its point. */
    var selectionCallback: ((Long, Long, ChartPoint) -> Unit)? = null

    var rawData: List<ChartPoint> = emptyList()
        set(value) {
            field = value
            // The callback hears about empty data before the range is recomputed.
            rawInputCallback?.invoke(value.isEmpty())
            if (value.isEmpty()) {
                mMaxY = maxYFallback
                mMinY = minYFallback
            } else {
                // The top is the largest magnitude, or the fallback when that is not above zero.
                // If minYFallback is negative the range is symmetric: values 3 and -7 give mMaxY 7
                // and mMinY -7.
                mMaxY = computeMaxY(value).takeIf { it > 0.0 } ?: maxYFallback
                mMinY = if (minYFallback < 0.0) -mMaxY else minYFallback
            }
            // The hook runs after the range is set, so a subclass sees the new mMaxY and mMinY.
            onRawDataChanged(value)
            invalidate()
        }

    private fun color(id: Int): Int = ResourcesCompat.getColor(resources, id, null)

    open fun onRawDataChanged(data: List<ChartPoint>) {}

    /** The top of the Y range for [data]: its largest magnitude. */
    open fun computeMaxY(data: List<ChartPoint>): Double = data.maxOfOrNull { Math.abs(it.value2) } ?: maxYFallback

    /**
     * Null and empty data both count as all zero.
     */
    open fun isAllZero(data: List<ChartPoint>?): Boolean = data == null || data.all { it.value2 == 0.0 }

    fun notifySelectionChanged(startTime: Long, endTime: Long, point: ChartPoint) {
        selectionCallback?.invoke(startTime, endTime, point)
    }

    fun valueToY(value: Double): Float {
        val range = mMaxY - mMinY
        // A zero range would divide by zero, so every value is placed at the bottom of the plot.
        if (range == 0.0) return mPaddingTop + drawHeight
        // With mMaxY 10, mMinY -10, drawHeight 200 and mPaddingTop 48, value 0 maps to 48 +
        // 10/20·200 = 148 and value 10 maps to 48.
        return (mPaddingTop + (mMaxY - value) / range * drawHeight).toFloat()
    }

    open fun isOnHour(time: Long): Boolean {
        xCheckCalendar.timeInMillis = time
        // Minute and second must both be zero, so 13:00:30 is not on the hour.
        return xCheckCalendar.get(Calendar.MINUTE) == 0 && xCheckCalendar.get(Calendar.SECOND) == 0
    }

    open fun canSelectStart(time: Long): Boolean = isOnHour(time)

    /** True on the whole hours that carry a label on four-hour axes (0, 4, 8, ... o'clock). */
    open fun isFourHourLabel(timestamp: Long): Boolean {
        xCheckCalendar.timeInMillis = timestamp
        return xCheckCalendar.get(Calendar.MINUTE) == 0 && xCheckCalendar.get(Calendar.HOUR) % 4 == 0
    }

    /**
     * Here any end time is accepted, while a start must fall on a whole hour.
     */
    open fun canSelectEnd(time: Long): Boolean = true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mTotalWidth = measuredWidth.toFloat()
        // A width of 1000 px with 20 px padding on each side leaves 960 px to draw in.
        drawWidth = (mTotalWidth - HORIZONTAL_PADDING * 2).coerceAtLeast(0f)
        drawHeight = (measuredHeight - mPaddingTop - mPaddingBottom).coerceAtLeast(0f)
        // The count is of grid lines, so the gaps are one fewer: 960 px with 25 lines gives 24
        // gaps of 40 px. A count of 1 or less uses the whole width.
        xInterval = if (xAxisCount > 1) drawWidth / (xAxisCount - 1) else drawWidth
        yInterval = if (yAxisCount > 1) drawHeight / (yAxisCount - 1) else drawHeight
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This order sets the layering: bars paint over the grid lines, and the value line paints
        // over the bars.
        drawBackground(canvas)
        drawGridLines(canvas)
        drawBars(canvas)
        drawValueLine(canvas)
        drawForeground(canvas)
        drawOverlay(canvas)
        // The labels get the same top and interval as the grid lines, so each label sits on its
        // line.
        drawYAxisLabels(mPaddingTop, Y_AXIS_TEXT_BOTTOM_PADDING, Y_AXIS_TEXT_LEFT_PADDING, yInterval, canvas)
    }

    open fun drawBackground(canvas: Canvas?) {}

    open fun drawGridLines(canvas: Canvas?) {
        repeat(yAxisCount) {
            val y = it * yInterval + mPaddingTop
            // Lines run across the whole view width, not only the plot area; the last one lands at
            // mPaddingTop + drawHeight.
            canvas?.drawLine(0f, y, mTotalWidth, y, yAxisPaint)
        }
    }

    open fun drawBars(canvas: Canvas?) {}

    open fun drawValueLine(canvas: Canvas?) {}

    open fun drawForeground(canvas: Canvas?) {}

    open fun drawOverlay(canvas: Canvas?) {}

    /** Labels from mMaxY at [top] down to mMinY, one a grid line, at [left]. */
    open fun drawYAxisLabels(top: Float, bottomPadding: Float, left: Float, interval: Float, canvas: Canvas?) {
        // With fewer than two labels the step between them would divide by zero.
        if (yAxisCount < 2) return
        repeat(yAxisCount) { index ->
            val value = mMaxY - (mMaxY - mMinY) / (yAxisCount - 1) * index
            // With mMaxY 10, mMinY 0, five labels and one digit, the texts are "10.0", "7.5",
            // "5.0", "2.5" and "0.0", each drawn bottomPadding above its line.
            val text = String.format(Locale.getDefault(), "%.${yIndicatorDigits.coerceAtLeast(0)}f", value)
            canvas?.drawText(text, left, top + index * interval - bottomPadding, textPaint)
        }
    }
}
