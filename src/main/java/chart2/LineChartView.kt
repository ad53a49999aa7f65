/*
 * Plots timestamped values as a line over a time axis of xAxisCount ticks, spaced
 * xAxisTimeInterval ms apart from startTime, and lets touch pick the nearest point. drawValueLines
 * fills xPositions lazily, mapping formatted timestamps to x. It draws solid segments, or dashed
 * ones where two points are further apart than maxTimeBetweenPoints. onTouchEvent stores only the
 * touched pixel in selectedX. The next draw matches it back to a point, which sets selectedY and
 * selectedIndex for the cursor, dot, tooltip and selection callback. Changing the data or the
 * measured size clears the cache.
 */
package chart2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import util.isSameDay
import util.setStartOfDay
import extensions.dpToPx
import extensions.spToPx
import numberformat.formatDecimal
import java.util.Calendar
import kotlin.math.abs

abstract class LineChartView(
    context: Context,
    attrs: AttributeSet?
) : BaseChartView(context, attrs) {

    override val mPaddingTop: Float
        get() = topPadding

    override val mPaddingBottom: Float
        get() = bottomPadding

    override var yAxisCount: Int = 5

    /**
     * With the default 1000 ms tick interval, indices 0 to 1800 reach startTime + 1,800,000 ms,
     * which is thirty minutes.
     */
    override var xAxisCount: Int = 1801

    /**
     * A gap between consecutive plotted points larger than this many milliseconds is drawn dashed,
     * not solid.
     */
    abstract var maxTimeBetweenPoints: Long

    private val topPadding = TOP_PADDING_2
    private val bottomPadding = BOTTOM_PADDING
    /**
     * Holds entries only for data timestamps whose formatted text equals a tick's. Points with no
     * matching tick are never plotted after the first point. An empty map means the cache must be
     * rebuilt.
     */
    protected val xPositions = hashMapOf<String, Float>()
    private val tooltipCornerRadius = 8f.dpToPx()
    private val tooltipHeight = 51f.dpToPx()
    private val tooltipPadding = 23f.dpToPx()
    private val tooltipRect = RectF()
    private val dateMargin = 4f.spToPx()
    private val unitMargin = 4f.dpToPx()

    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = whiteColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        textSize = 25f.spToPx()
    }

    private val unitPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = whiteColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        textSize = 18f.spToPx()
    }

    private val datePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        textSize = 13f.spToPx()
    }

    private var selectedIndex: Int? = null

    private var showTooltip: Boolean = false
    private var selectedX: Float = 0.0f
    /**
     * Null until a plotted point's x exactly equals selectedX; matching works because selectedX is
     * always copied from an xPositions value or stays at its initial 0.
     */
    private var selectedY: Float? = null

    open var xAxisTimeInterval = 1000

    /**
     * Mutates the shared xCheckCalendar to the start of the current day. It stays until data with
     * at least one point arrives.
     */
    var startTime = xCheckCalendar.apply {
        setStartOfDay(System.currentTimeMillis())
    }.timeInMillis

    override fun drawValueLine(canvas: Canvas?) {
        // Must run first because it sets selectedY and selectedIndex, which the rest of this
        // method reads.
        drawValueLines(canvas)

        selectedY?.also {
            val startX = selectedX
            val startY = mPaddingTop
            val endX = selectedX
            val endY = mPaddingTop + drawHeight

            // dotPaint is shared and changed in place, and each apply sets only the listed
            // properties. The cursor line's colour is therefore whatever the previous draw left on
            // the paint.
            canvas?.drawLine(startX, startY, endX, endY, dotPaint.apply {
                strokeWidth = STROKE_WIDTH_2
            })

            // The white ring is stroked at STROKE_WIDTH_2 with the same radius as the fill drawn
            // next, so the outer half of the stroke stays visible as an outline.
            canvas?.drawCircle(
                selectedX,
                it,
                dotRadius,
                dotPaint.apply {
                    color = whiteColor
                    style = Paint.Style.STROKE
                }
            )

            canvas?.drawCircle(
                selectedX,
                it,
                dotRadius,
                dotPaint.apply {
                    color = selectedBarColor
                    style = Paint.Style.FILL
                    strokeWidth = STROKE_WIDTH
                }
            )

            // Fires on every redraw while a point is selected, covering the point's timestamp to
            // half an hour later.
            selectedIndex?.also { index ->
                notifySelectionChanged(
                    startTime = rawData[index].timestamp,
                    endTime = rawData[index].timestamp + halfHour,
                    point = rawData[index]
                )
            }
        }

        if (showTooltip) {
            drawTooltip(canvas)
        }
    }

    final override fun drawBars(canvas: Canvas?) {
        repeat(xAxisCount) { index ->
            val lineStart = HORIZONTAL_PADDING + (index) * xInterval
            val startY = mPaddingTop
            val endY = mPaddingTop + drawHeight

            val time = startTime + index * xAxisTimeInterval

            // Start ticks are 4dp; a major tick drawn at the same x extends to 6dp and adds a
            // full-height grid line.
            if (canSelectStart(time)) {
                canvas?.drawLine(lineStart, endY, lineStart, endY + 4f.dpToPx(), yAxisPaint)
            }

            if (isMajorTick(time)) {
                canvas?.drawLine(lineStart, endY, lineStart, endY + 6f.dpToPx(), yAxisPaint)

                xAxisPath.moveTo(lineStart, startY)
                xAxisPath.lineTo(lineStart, endY)

                canvas?.drawPath(xAxisPath, xAxisPaint)
                xAxisPath.reset()
            }

            if (canSelectEnd(time)) {
                // Labels only major ticks whose minute is not a multiple of ten, and centres the
                // text on the tick below the axis.
                val text = when (val timeText = xAxisTimeFormat.format(time)) {
                    // Midnight of a later day is labelled as the end of the day
                    "00" -> {
                        if (isSameDay(xCheckCalendar, time, startTime)) {
                            "00"
                        } else {
                            "24"
                        }
                    }

                    else -> timeText
                }

                val textX = lineStart - textPaint.measureText(text) / 2

                // The baseline sits one full font height plus 4dp under the axis, so the glyphs
                // clear the 6dp tick.
                val textY = endY + textPaint.fontMetrics.descent - textPaint.fontMetrics.ascent + 4f.dpToPx()

                canvas?.drawText(text, textX, textY, textPaint)
            }
        }
    }

    override fun onRawDataChanged(data: List<ChartPoint>) {
        if (data.isNotEmpty()) {
            // An empty list keeps the previous startTime.
            startTime = data.first().timestamp
        }
        // Cached x positions depend on startTime, so they are dropped here. selectedX is left
        // alone, but the next rebuild moves it to the last mapped point.
        xPositions.clear()
        selectedIndex = null
        selectedY = null
    }

    override fun canSelectEnd(time: Long): Boolean {
        xCheckCalendar.timeInMillis = time
        val min = xCheckCalendar.get(Calendar.MINUTE)
        // For example, 10:15:00 passes and 10:10:00 fails; 10:15:30 fails because it is not a
        // major tick.
        return isMajorTick(time) && (min % 10 != 0)
    }

    open fun drawTooltip(canvas: Canvas?) {
        selectedIndex?.also { index ->
            val value = formatValue(rawData[index].value2)
            val valueWidth = valuePaint.measureText(value)
            val unitWidth = unitPaint.measureText(selectedUnit)

            val width = valueWidth + unitMargin + unitWidth + tooltipPadding * 2
            var left = selectedX - width / 2
            var right = left + width
            // Centres the tooltip on the selection, then clamps it into the plot. The right clamp
            // runs last, so it wins when the tooltip is wider than drawWidth.
            if (left < HORIZONTAL_PADDING) {
                left = HORIZONTAL_PADDING
                right = left + width
            }
            if (right > HORIZONTAL_PADDING + drawWidth) {
                right = HORIZONTAL_PADDING + drawWidth
                left = right - width
            }
            val top = mPaddingTop - tooltipHeight
            val bottom = mPaddingTop

            tooltipRect.set(left, top, right, bottom)

            canvas?.drawRoundRect(
                tooltipRect,
                tooltipCornerRadius,
                tooltipCornerRadius,
                dotPaint.apply {
                    color = selectedBarColor
                    style = Paint.Style.FILL
                }
            )

            val textX = left + tooltipPadding
            // Places the text baseline half a font height above the plot top, inside the band
            // reserved for the tooltip.
            val textY =
                mPaddingTop - (valuePaint.fontMetrics.descent - valuePaint.fontMetrics.ascent) / 2

            canvas?.drawText(value, textX, textY, valuePaint)

            val unitX = textX + valueWidth + unitMargin
            canvas?.drawText(selectedUnit, unitX, textY, unitPaint)

            val dateTimeText = xAxisFullTimeFormat.format(rawData[index].timestamp)
            val dateTimeWidth = datePaint.measureText(dateTimeText)

            val dateTimeX = left + width / 2 - dateTimeWidth / 2
            val dateTimeY = top - dateMargin

            canvas?.drawText(dateTimeText, dateTimeX, dateTimeY, datePaint)
        }
    }

    fun drawValueLines(canvas: Canvas?) {
        if (xPositions.size == 0) {
            val newGridLineMap: MutableMap<String, Float> = hashMapOf()
            // Maps every tick's formatted time to its x; if two ticks format alike, the later
            // tick's x overwrites the earlier one.
            repeat(xAxisCount) { index ->
                val x = HORIZONTAL_PADDING + index * xInterval
                val time = startTime + index * xAxisTimeInterval
                newGridLineMap[xAxisCoordinatesFullTimeFormat.format(time)] = x
            }

            rawData.forEach {
                val key = xAxisCoordinatesFullTimeFormat.format(it.timestamp)
                val value = newGridLineMap[key] ?: return@forEach
                xPositions[key] = value
                // Leaves selectedX on the last data point that matched a tick, so a rebuild
                // selects the most recent point.
                selectedX = value
            }
        }

        valueLinePath.reset()
        valueDashLinePath.reset()

        var x = 0.0f
        var y = 0.0f

        var timeMill = 0L

        rawData.forEachIndexed { index, wifiChartByTimePointDto ->
            val valuePoint = wifiChartByTimePointDto.value2
            val key = xAxisCoordinatesFullTimeFormat.format(wifiChartByTimePointDto.timestamp)

            val xPos = xPositions[key]
            val valueY = valueToY(valuePoint)

            // Float equality is exact here because both values come from the same map. If points
            // share an x, the last one wins.
            if (xPos == selectedX) {
                selectedY = valueY
                selectedIndex = index
            }

            if (valueLinePath.isEmpty) { // Move Path
                timeMill = wifiChartByTimePointDto.timestamp
                // The first point starts the path even without a tick match, falling back to the
                // left padding.
                x = xPos ?: HORIZONTAL_PADDING
                y = valueY

                valueLinePath.moveTo(x, y)
            } else {
                if (xPos != null) {
                    // Example: with a limit of 60,000 ms, points at 0 and 90,000 ms are joined by
                    // a dash, and the solid path restarts at the later point.
                    if (wifiChartByTimePointDto.timestamp - timeMill > maxTimeBetweenPoints) {
                        val xValuePoint = xPos
                        valueDashLinePath.moveTo(x, y)
                        valueDashLinePath.lineTo(xValuePoint, valueY)

                        valueLinePath.moveTo(xPos, valueY) // Move kept Path to continuous point
                    } else {
                        valueLinePath.lineTo(xPos, valueY)
                    }
                    x = xPos
                    y = valueY
                    timeMill = wifiChartByTimePointDto.timestamp
                }
            }
        }

        canvas?.drawPath(valueLinePath, valueLinePaint)

        canvas?.drawPath(valueDashLinePath, valueDashLinePaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        if (rawData.isEmpty()) return true
        when (event?.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val touchX = event.x

                var minDistance = Float.MAX_VALUE
                // Stays -1 when xPositions is empty, and no plotted x can equal that value, so
                // nothing becomes selected.
                var maxXPosition = -1F

                // Select the data point nearest to the touch position
                xPositions.forEach { (_, xPosition) ->
                    val distance = abs(xPosition - touchX)
                    if (distance < minDistance) {
                        minDistance = distance
                        maxXPosition = xPosition
                    }
                }

                selectedX = maxXPosition

                showTooltip = true
            }

            // Only the tooltip is hidden; the cursor and the selection callback remain for the
            // last touched point.
            MotionEvent.ACTION_UP -> {
                showTooltip = false
            }
        }
        invalidate()
        return true
    }

    open fun formatValue(value: Double): String = value.formatDecimal(1)

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A new size changes xInterval, which makes every cached x stale.
        xPositions.clear()
    }

    open fun isMajorTick(time: Long): Boolean {
        xCheckCalendar.timeInMillis = time
        val min = xCheckCalendar.get(Calendar.MINUTE)
        val sec = xCheckCalendar.get(Calendar.SECOND)
        // Uses the shared xCheckCalendar. For example, 10:05:00 is major, while 10:05:01 and
        // 10:07:00 are not.
        return sec == 0 && (min % 5 == 0)
    }
}
