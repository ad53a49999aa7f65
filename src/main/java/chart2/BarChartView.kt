/*
 * Draws each data point as a bar with rounded top corners on a scrollable chart and highlights the
 * selected time slot. onMeasure works out barWidth from the base class's xInterval, so bars have
 * zero width before the first measure. drawDataAt then fills the shared barRect for one point and
 * passes it to drawRoundedBar, which reuses the single barPath.
 */
package chart2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import io.mirilin.ecogenie.ui.component.chart.ScrollableChartView

abstract class BarChartView(
    context: Context,
    attrs: AttributeSet?
) : ScrollableChartView(context, attrs) {

    override val mPaddingTop: Float
        get() = topPadding

    override val mPaddingBottom: Float
        get() = bottomPadding

    override var yAxisCount: Int = 5

    override var xAxisCount: Int = 25

    private val topPadding = TOP_PADDING_1
    private val bottomPadding = BOTTOM_PADDING

    var barWidth: Float = 0f
    var barRatio: Float = 0f

    val barPath = Path()
    val barRect = RectF()

    /**
     * Radii arrays follow the Path.addRoundRect order of x/y pairs for top-left, top-right,
     * bottom-right and bottom-left, so this array rounds only the top two corners.
     */
    val topCorners = floatArrayOf(
        BAR_RADIUS, BAR_RADIUS,
        BAR_RADIUS, BAR_RADIUS,
        0f, 0f,
        0f, 0f
    )

    val topLeftCorners = floatArrayOf(
        BAR_RADIUS, BAR_RADIUS,
        0f, 0f,
        0f, 0f,
        0f, 0f
    )

    val topRightCorners = floatArrayOf(
        0f, 0f,
        BAR_RADIUS, BAR_RADIUS,
        0f, 0f,
        0f, 0f
    )

    val bottomCorners = floatArrayOf(
        0f, 0f,
        0f, 0f,
        BAR_RADIUS, BAR_RADIUS,
        BAR_RADIUS, BAR_RADIUS
    )

    val bottomLeftCorners = floatArrayOf(
        0f, 0f,
        0f, 0f,
        0f, 0f,
        BAR_RADIUS, BAR_RADIUS
    )

    val bottomRightCorners = floatArrayOf(
        0f, 0f,
        0f, 0f,
        BAR_RADIUS, BAR_RADIUS,
        0f, 0f
    )

    override fun drawDataAt(left: Float, time: Long, point: ChartPoint, canvas: Canvas?) {
        val right = left + barWidth

        val selected = isSelectedTime(time)
        if (selected) {
            barPaint.color = selectedBarColor

            val centerX = left + barWidth * 0.5f

            // Drawn with barPaint after its colour has been set, so the marker through the bar
            // centre takes the selected colour and spans the full plot height.
            canvas?.drawLine(centerX, TOP_PADDING_1, centerX, TOP_PADDING_1 + drawHeight, barPaint)
            notifySelectionChanged(time, time + halfHour, point)
        } else if (selected.not()) {
            barPaint.color = barColor
        }

        val top = valueToY(point.value2)

        // Every bar shares the same base, two y intervals below the top padding, whatever its
        // value.
        val bottom: Float = mPaddingTop + (yInterval * 2)

        barRect.left = left
        barRect.top = top
        barRect.right = right
        barRect.bottom = bottom

        drawRoundedBar(canvas, barRect)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Scales one bar-plus-gap unit to fill one x interval: with xInterval 30 and BAR_WIDTH +
        // BAR_GAP_WIDTH equal to 20, barRatio is 1.5 and barWidth is 1.5 × BAR_WIDTH.
        barRatio = xInterval / (BAR_WIDTH + BAR_GAP_WIDTH)
        barWidth = BAR_WIDTH * barRatio
    }

    fun drawRoundedBar(canvas: Canvas?, rect: RectF) {
        barPath.addRoundRect(rect, topCorners, Path.Direction.CW)
        canvas?.drawPath(barPath, barPaint)
        // addRoundRect appends to the path, so without this reset the next bar would redraw every
        // earlier one.
        barPath.reset()
    }
}
