/*
 * Draws a two-way bar chart on the scrollable time axis, where each ValueRange point gives one bar
 * from its positive value and one from its negative value, both ending at a shared baseline. After
 * the base class rebuilds the time range and selection, onRawDataChanged sets a y range symmetric
 * around zero and reselects the last point that has a value. The base drawBars calls drawDataAt
 * for each visible slot holding data, and there the selected slot is highlighted and reported.
 */
package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import chart2.BarChartView
import chart2.ChartPoint
import chart2.ValueRange
import io.mirilin.ecogenie.feneecohome.R
import util.roundTo
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.max

open class ScrollableTwoWayBarChartView(context: Context, attrs: AttributeSet?): BarChartView(context, attrs) {

    override val maxYFallback = 0.6
    override val minYFallback = -0.6

    private val initialAxisColor = axisColor

    private val secondaryColor = ResourcesCompat.getColor(resources, R.color.secondary_main, null)
    private val initialBarColor = barColor

    private val primaryColor = ResourcesCompat.getColor(resources, R.color.primary_main, null)

    final override fun isAllZero(data: List<ChartPoint>?): Boolean {
        // Null data, or data with no ValueRange, counts as all zero. Null values are skipped, so
        // points whose values are all null also count as zero.
        val valueRanges = data?.mapNotNull { it as? ValueRange } ?: return true

        val positiveData = valueRanges.mapNotNull { it.positiveValue }
        val negativeData = valueRanges.mapNotNull { it.negativeValue }

        return positiveData.all { it == 0.0 } && negativeData.all { it == 0.0 }
    }

    override fun onRawDataChanged(data: List<ChartPoint>) {
        super.onRawDataChanged(data)

        val doubleData = data.mapNotNull { it as? ValueRange }

        val positiveData = doubleData.mapNotNull { it.positiveValue }
        val negativeData = doubleData.mapNotNull { it.negativeValue }

        // Both ends use the larger rounded peak. For example, a positive peak of 0.4 and a
        // negative peak of 0.8 give mMaxY 0.8 and mMinY -0.8.
        mMaxY = max(calcMaxY(positiveData), calcMaxY(negativeData))
        mMinY = -mMaxY

        // Replaces the selection made by the base class and skips trailing points whose positive
        // and negative values are both null.
        selectLastMatchingData(doubleData) { chartData, currentStartTime ->
            val data = chartData as? ValueRange
            chartData.timestamp - currentStartTime < oneDay && (data?.positiveValue != null || data?.negativeValue != null)
        }
    }

    final override fun drawDataAt(x: Float, time: Long, data: ChartPoint, canvas: Canvas?) {
        if (data !is ValueRange) {
            return
        }

        val right = x + barWidth
        val isSelectedTime = isSelectedTime(time)

        // 선택된 데이터를 강조하기 위한 코드
        if (isSelectedTime) {
            barPaint.color = primaryColor

            val verticalLeft = x + barWidth * 0.5f

            canvas?.drawLine(verticalLeft, mPaddingTop, verticalLeft, mPaddingTop + drawHeight, barPaint)

            // Runs on every draw of the selected slot, so listeners can get the same selection
            // repeatedly.
            notifySelectionChanged(time, time + xTimeInterval, data)
        } else {
            barPaint.color = initialBarColor
        }

        val y = data.positiveValue?.let { valueToY(it) }
        val y2 = data.negativeValue?.let { valueToY(it) }
        val baseLine = mPaddingTop + yInterval * 2

        if (y != null) {
            val top = y.toFloat()

            if (isSelectedTime) {
                barPaint.color = primaryColor
            }

            barRect.left = x
            barRect.top = top
            barRect.right = right
            barRect.bottom = baseLine

            drawRoundedBar(canvas, barRect)
        }

        // An unselected bar still has the initial bar color here, so its negative part is drawn in
        // the axis color. A selected bar keeps primary until it is switched to secondary below.
        if (barPaint.color == initialBarColor) {
            barPaint.color = initialAxisColor
        }

        if (y2 != null) {
            val bottom = y2.toFloat()

            if (isSelectedTime) {
                barPaint.color = secondaryColor
            }

            barRect.left = x
            barRect.top = bottom
            barRect.right = right
            barRect.bottom = baseLine

            // 모서리 둥근 형태의 모양을 그리기위한 Path
            barPath.addRoundRect(barRect, bottomCorners, Path.Direction.CW)
            canvas?.drawPath(barPath, barPaint)
            barPath.reset()
        }
    }

    fun calcMaxY(data: List<Double>): Double {
        val maxYBuffer = data.map { value ->
            val maxYBuffer = abs(value).roundTo(yIndicatorDigits, RoundingMode.CEILING)

            return@map maxYBuffer
        }.maxOrNull() ?: 0.0

        // Forces an even number of tenths. A rounded peak of 0.3 gives 3, which is odd, so the
        // result is 0.4, while 0.4 stays as it is. An empty list gives 0.0.
        return if ((maxYBuffer * 10).toInt() % 2 != 0) {
            maxYBuffer + 0.1
        } else {
            maxYBuffer
        }
    }
}
