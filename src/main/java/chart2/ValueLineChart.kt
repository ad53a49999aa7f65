/*
 * Draws a value line on ScrollableChartView. drawBackground clears the solid path and the
 * selection dot. drawDataAt is then called for each point, extending the solid line or bridging a
 * long gap with a dashed segment, and remembering the selected point. drawForeground strokes and
 * resets both paths, then draws the marker. prevX, prevY and prevTime carry the last point between
 * drawDataAt calls.
 */
package chart2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import io.mirilin.ecogenie.ui.component.chart.ScrollableChartView

abstract class ValueLineChart(context: Context, attrs: AttributeSet?) :
    ScrollableChartView(context, attrs) {

    /**
     * Stays null when no point matched the selected time during the current pass, so no marker is
     * drawn.
     */
    protected var dotX: Float? = null
    protected var dotY: Float? = null

    protected var prevX: Float = 0F
    protected var prevY: Float = 0F
    protected var prevTime: Long = 0L

    abstract var maxTimeBetweenPoints: Long
    override var yAxisCount: Int = 2
    override var xAxisCount: Int = 25
    override val mPaddingTop: Float = TOP_PADDING_1
    override val mPaddingBottom: Float = BOTTOM_PADDING

    open val lineColor: Int = selectedBarColor

    open val dotColor: Int = selectedBarColor

    final override fun drawForeground(canvas: Canvas?) {
        canvas?.drawPath(valueLinePath, valueLinePaint)
        // Both paths are reset before the early return, so lines never carry over into the next
        // draw.
        valueLinePath.reset()
        canvas?.drawPath(valueDashLinePath, valueDashLinePaint)
        valueDashLinePath.reset()
        dotPaint.color = dotColor
        if (dotX == null || dotY == null) return
        // The shared dotPaint is reconfigured through apply before each draw. It draws a vertical
        // line across the plot height, a white stroked ring, and then a filled dot in dotColor at
        // the same radius.
        with(dotPaint) {
            canvas?.drawLine(
                dotX!!, mPaddingTop, dotX!!, mPaddingTop + drawHeight,
                apply { strokeWidth = STROKE_WIDTH_2 })
            canvas?.drawCircle(
                dotX!!,
                dotY!!,
                dotRadius,
                apply { color = whiteColor; style = Paint.Style.STROKE })
            canvas?.drawCircle(
                dotX!!, dotY!!, dotRadius,
                apply { color = dotColor; style = Paint.Style.FILL; strokeWidth = STROKE_WIDTH })
        }
    }

    final override fun drawBackground(canvas: Canvas?) {
        super.drawBackground(canvas)
        valueLinePath.reset()
        dotX = null
        dotY = null
    }

    final override fun drawDataAt(x: Float, time: Long, data: ChartPoint, canvas: Canvas?) {
        val newY = valueToY(data.value2)

        if (valueLinePath.isEmpty) {
            valueLinePath.moveTo(x, newY)
        } else if (data.timestamp - prevTime > maxTimeBetweenPoints) {
            // Gaps longer than the allowed interval are bridged with a dashed segment
            valueDashLinePath.moveTo(prevX, prevY)
            valueDashLinePath.lineTo(x, newY)
            valueLinePath.moveTo(x, newY)
        } else {
            valueLinePath.lineTo(x, newY)
        }

        if (isSelectedTime(time)) {
            dotX = x
            dotY = newY
            // Listeners get the selected slot as the span from time to time + xTimeInterval,
            // together with its data point.
            notifySelectionChanged(time, time + xTimeInterval.toLong(), data)
        }

        prevX = x
        prevY = newY
        prevTime = data.timestamp
    }

}
