/*
 * Draws a one-day power line chart where positive values are labelled as purchased power and
 * negative values as sold power, with an optional horizontal alert line and callout labels at both
 * extremes. computeMaxY scans the data, records the extreme points in maxDataPoints and sizes the
 * Y range. drawValueLine later reads those points, so its labels follow the data last passed to
 * computeMaxY. onRawDataChanged anchors startTime to the start of the first point's day and lists
 * that day's hourly timestamps, which gate selection and major ticks. Touches are consumed and no
 * tooltip is drawn.
 */
package ui.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.NinePatchDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import chart2.ChartPoint
import chart2.LineChartView
import extensions.dpToPx
import extensions.spToPx
import io.mirilin.ecogenie.feneecohome.R
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max
import util.setStartOfDay

class PowerBalanceChart(context: Context, attrs: AttributeSet?) : LineChartView(context, attrs) {

    override val mPaddingTop = TOP_PADDING_1
    override val mPaddingBottom = BOTTOM_PADDING2

    override val maxYFallback: Double = 250.0
    override val minYFallback: Double = -250.0

    override var maxTimeBetweenPoints: Long = 15 * 60 * 1000L

    override var xAxisTimeFormat: SimpleDateFormat = SimpleDateFormat("HH")
    override var xAxisCount = (oneDay / 1000 + 1).toInt()
    override var yIndicatorDigits: Int = 0

    /**
     * When set, this value is drawn as a horizontal line and also raises the value computeMaxY
     * returns. Null means no line is drawn.
     */
    var notificationAlertValue: Int? = null

    /**
     * Hourly timestamps of the displayed day, rebuilt by onRawDataChanged. Membership here decides
     * which times can start or end a selection and which ticks are major.
     */
    private val timestamps = ArrayList<Long>()
    private val twoHourMillis = 2 * oneHour
    /**
     * Extreme points found by computeMaxY and labelled by drawValueLine.
     */
    private val maxDataPoints = MaxDataPoint()

    private val linePaint = Paint().apply {
        color = ResourcesCompat.getColor(resources, R.color.fixed_orange_500, null)
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = (1.5f).dpToPx()
    }

    /**
     * Draws the base value lines first, then the alert line, then the two labels, so the labels
     * paint over the lines.
     */
    override fun drawValueLine(canvas: Canvas?) {
        drawValueLines(canvas)

        // horizontal line at the notification alert value
        val path = Path()
        notificationAlertValue?.let { value ->
            val valueDouble = value.toDouble()
            // The alert line is skipped when its value lies above the top of the Y range.
            if (valueDouble <= mMaxY) {
                val valueY = valueToY(valueDouble)

                path.moveTo(HORIZONTAL_PADDING, valueY)
                path.lineTo(HORIZONTAL_PADDING + drawWidth, valueY)

                canvas?.drawPath(path, linePaint)
            }
        }
        maxDataPoints.maxPosPoint?.let {
            val text = context.getString(R.string.device_purchased_power_title)
            drawPowerLabel(canvas, it, text)
        }
        maxDataPoints.maxNegPoint?.let {
            val text = context.getString(R.string.device_sold_power_title)
            drawPowerLabel(canvas, it, text)
        }
    }

    /**
     * Truncates toward zero, so 12.9 becomes "12" and -12.9 becomes "-12".
     */
    override fun formatValue(value: Double): String {
        return value.toInt().toString()
    }

    /**
     * Labels step evenly from mMaxY at index 0 down to mMinY at the last index. With mMaxY 250,
     * mMinY -250 and five labels, the texts are 250, 125, 0, -125 and -250.
     */
    override fun drawYAxisLabels(x: Float, y: Float, yPos: Float, interval: Float, canvas: Canvas?) {
        (0 until yAxisCount).forEach { index ->
            val valueY = index * interval + x - y
            val scale = (mMaxY - (mMaxY - mMinY) / (yAxisCount - 1) * index)
            val value = "${scale.toInt()}"
            canvas?.drawText(value, yPos, valueY, textPaint)
        }
    }

    /**
     * Both extreme points are reset before scanning, so labels from earlier data never remain.
     * Points compare by truncated value, and the largest is kept only if positive and the smallest
     * only if negative; all-positive data therefore gets no sold label. The result is the largest
     * of the peak purchase, the absolute peak sale and the alert value, rounded up to even: peaks
     * 237 and -410 with no alert give 410, while 411 would give 412. Empty data yields 0.
     */
    public override fun computeMaxY(data: List<ChartPoint>): Double {
        maxDataPoints.maxPosPoint = null
        maxDataPoints.maxNegPoint = null
        data.maxByOrNull { it.value2.toInt() }?.let {
            if (it.value2 > 0) {
                maxDataPoints.maxPosPoint = it
            }
        }
        data.minByOrNull { it.value2.toInt() }?.let {
            if (it.value2 < 0) {
                maxDataPoints.maxNegPoint = it
            }
        }
        val maxPurchased = maxDataPoints.maxPosPoint?.value2?.toInt() ?: 0
        val maxSold = maxDataPoints.maxNegPoint?.value2?.toInt()?.absoluteValue ?: 0
        val alertValue = notificationAlertValue ?: 0
        val maxValue = max(
            maxPurchased,
            max(maxSold, alertValue)
        )
        val maxYEven = maxValue + (maxValue % 2)
        return maxYEven.toDouble()
    }

    /**
     * Any hourly timestamp of the day can start a selection.
     */
    override fun canSelectStart(timeAtX: Long): Boolean = timestamps.contains(timeAtX)

    /**
     * An end must also sit a whole number of two-hour steps after startTime: with startTime at
     * midnight, 02:00 passes and 03:00 fails.
     */
    override fun canSelectEnd(timeAtX: Long): Boolean =
        timestamps.contains(timeAtX) && (timeAtX - startTime) % twoHourMillis == 0L

    override fun isMajorTick(hour: Long) = timestamps.contains(hour) && (hour - startTime) % twoHourMillis == 0L

    /**
     * Consumes every touch without calling the base handler.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean = true

    override fun drawTooltip(canvas: Canvas?) {}

    /**
     * Runs the base handling first, then anchors startTime to the start of the first point's day.
     * It then fills 25 timestamps, index 0 through 24, so both midnights bounding the day are
     * included.
     */
    override fun onRawDataChanged(data: List<ChartPoint>) {
        super.onRawDataChanged(data)

        // get time range
        val startCalendar = Calendar.getInstance()
        startCalendar.setStartOfDay(data.firstOrNull()?.timestamp)
        startTime = startCalendar.timeInMillis

        // get time stamps
        timestamps.clear()
        for (index in 0..24) {
            timestamps.add(startTime + index * oneHour)
        }
    }

    /**
     * Draws a callout for one extreme point: the title, then the absolute truncated value, then
     * "W", so a sale of -350.7 reads as the sold title followed by 350W. Nothing is drawn when the
     * point's time has no entry in xPositions.
     */
    private fun drawPowerLabel(canvas: Canvas?, maxPoint: ChartPoint, text: String) {
        val bounds = Rect()
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = whiteColor
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            typeface = Typeface.DEFAULT_BOLD
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            textSize = (10f).spToPx()
        }

        val labelText = text + abs(maxPoint.value2.toInt()) + "W"
        val arrowWidth = (4f).dpToPx().toInt()
        textPaint.getTextBounds(labelText, 0, labelText.length, bounds)

        val xPos = xPositions[xAxisCoordinatesFullTimeFormat.format(maxPoint.timestamp)] ?: return
        // Positive points get the label centred 2dp above the point and negative ones 2dp below
        // it.
        val temp = if (maxPoint.value2 > 0) {
            valueToY(maxPoint.value2) - (2f).dpToPx()
        } else {
            valueToY(maxPoint.value2) + (2f).dpToPx()
        }
        // The label box is the measured text plus 27dp in width and plus 12dp in height.
        val plusPaddingWidth = (27f).dpToPx()
        val plusPaddingHeight = (12f).dpToPx()
        val labelWidth = bounds.width() + plusPaddingWidth.toInt()
        val labelHeight = bounds.height() + plusPaddingHeight.toInt()

        // requireNotNull throws IllegalArgumentException when a background is missing; the catch
        // prints it and the label is skipped.
        try {
            // place the label on the left when it would run past the right edge
            if (xPos.toInt() + arrowWidth + labelWidth >= (canvas?.width ?: 0)) {
                // The left-pointing background is rasterised at its intrinsic size and then scaled
                // into a box ending arrowWidth left of the point.
                val drawable = ContextCompat.getDrawable(
                    context, R.drawable.bg_chart_selected_label_left
                )?.let { labelDrawable ->
                    Bitmap.createBitmap(
                        labelDrawable.intrinsicWidth, labelDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
                    ).also { labelBitmap ->
                        val labelCanvas = Canvas(labelBitmap)
                        labelDrawable.setBounds(0, 0, labelCanvas.width, labelCanvas.height)
                        labelDrawable.draw(labelCanvas)
                    }
                }
                requireNotNull(drawable)

                canvas?.drawBitmap(
                    drawable, Rect(
                        0, 0, drawable.width, drawable.height
                    ), Rect(
                        xPos.toInt() - labelWidth - arrowWidth,
                        temp.toInt() - (labelHeight / 2),
                        xPos.toInt() - arrowWidth,
                        temp.toInt() + (labelHeight / 2)
                    ), Paint(Paint.ANTI_ALIAS_FLAG)
                )

                // This leaves 17dp of box on the side facing the point and 10dp on the far side. A
                // baseline at temp plus half the text height roughly centres the text vertically.
                canvas?.drawText(labelText, xPos - bounds.width() - (13f + 4f).dpToPx() - arrowWidth,
                    temp + bounds.height() / 2, textPaint
                )
            } else {
                // Mirrors the left case, with the box beginning arrowWidth right of the point.
                val drawable = requireNotNull(createRightLabelBitmap())

                canvas?.drawBitmap(
                    drawable, Rect(
                        0, 0, drawable.width, drawable.height
                    ), Rect(
                        xPos.toInt() + arrowWidth,
                        temp.toInt() - (labelHeight / 2),
                        xPos.toInt() + labelWidth + arrowWidth,
                        temp.toInt() + (labelHeight / 2)
                    ), Paint(Paint.ANTI_ALIAS_FLAG)
                )

                // The text begins 17dp inside the box's left edge, again leaving 10dp on the far
                // side.
                canvas?.drawText(labelText, xPos + (13f + 4f).dpToPx() + arrowWidth,
                    temp + bounds.height() / 2, textPaint
                )
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Rasterises the right-pointing label background at its intrinsic size; the caller scales the
     * bitmap into the label box.
     */
    private fun createRightLabelBitmap(): Bitmap {
        val drawable = ContextCompat.getDrawable(context, R.drawable.bg_chart_selected_label_right) as NinePatchDrawable
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * Largest positive and most negative points of the current data; each stays null when no point
     * has that sign.
     */
    data class MaxDataPoint(var maxPosPoint: ChartPoint? = null, var maxNegPoint: ChartPoint? = null)
}
