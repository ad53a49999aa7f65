/*
 * Specializes LineChartView for history data. Each data set given to onRawDataChanged resets
 * startTime from its first point and sets the y range: 0 to 100 when selectedUnit is "%", and
 * otherwise rounded up from the largest value2. drawYAxisLabels then writes evenly spaced labels
 * across that range. The tick and selection checks all move the shared xCheckCalendar to the time
 * they test.
 */
package app.chart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import chart2.ChartPoint
import chart2.LineChartView
import util.roundTo
import util.setStartOfDay
import util.truncate
import java.text.SimpleDateFormat
import java.util.Calendar

open class HistoryChartView constructor(
    context: Context, attrs: AttributeSet?
) : LineChartView(context, attrs) {

    override var yAxisCount = 6
    override var xAxisCount = 1441
    override val mPaddingTop = TOP_PADDING_1
    override val mPaddingBottom = BOTTOM_PADDING2
    override var maxTimeBetweenPoints = 15 * 60 * 1000L
    override val maxYFallback = 100.0
    override var yIndicatorDigits = 0
    override var xAxisTimeInterval = 1 * 60 * 1000
    @SuppressLint("SimpleDateFormat")
    override var xAxisTimeFormat: SimpleDateFormat = xAxisHourFormat
    override var selectedUnit = "%"

    init {

        // maxYFallback is set above this block, and minYFallback is a getter without a backing
        // field, so both already read 100.0 and 0.0 here.
        mMaxY = maxYFallback
        mMinY = minYFallback
    }

    private val valueFormat = "%d"

    override fun onRawDataChanged(data: List<ChartPoint>) {
        super.onRawDataChanged(data)

        if (data.isNotEmpty()) {
            startTime = xCheckCalendar.apply {
                setStartOfDay(data[0].timestamp)
            }.timeInMillis
        }

        // Outside percent mode, empty data makes maxByOrNull return null and mMaxY keeps its
        // previous value; mMinY is reset to zero either way.
        if (selectedUnit == "%") {
            mMaxY = 100.0
        } else {
            val maxYValueChartData = data.maxByOrNull { it.value2 }

            if (maxYValueChartData != null) {

                // Round the maximum up to a multiple of the number of y-axis steps
                mMaxY = if (maxYValueChartData.value2.rem(yAxisCount - 1) != 0.0) {
                    // With yAxisCount 6 there are 5 steps: a maximum of 23 leaves 3, so 2 is added
                    // and mMaxY becomes 25; 23.5 leaves 3.5 and also becomes 25.
                    val remainValue = yAxisCount - 1 - maxYValueChartData.value2.rem(yAxisCount - 1)
                    maxYValueChartData.value2 + remainValue
                } else {
                    maxYValueChartData.value2
                }
            }
        }
        mMinY = 0.0
    }

    override fun canSelectStart(timeInMillis: Long): Boolean {
        if (isOnHour(timeInMillis)) {
            return xCheckCalendar.apply {
                this.timeInMillis = timeInMillis
            }[Calendar.HOUR].rem(2) == 0
        }

        return false
    }

    override fun canSelectEnd(timeInMillis: Long): Boolean {
        if (isMajorTick(timeInMillis)) {
            return true
        }

        return false
    }

    /**
     * Calendar.HOUR is the 12-hour field from 0 to 11, so the exact hours 00:00, 04:00, 08:00,
     * 12:00, 16:00 and 20:00 are major.
     */
    override fun isMajorTick(timeInMillis: Long): Boolean {
        xCheckCalendar.timeInMillis = timeInMillis

        val hour = xCheckCalendar[Calendar.HOUR]

        val minute = xCheckCalendar[Calendar.MINUTE]

        return minute == 0 && hour.rem(4) == 0
    }

    /**
     * Label values step down from mMaxY by (mMaxY - mMinY) / (yAxisCount - 1); the range 0 to 100
     * with six labels gives 100, 80, 60, 40, 20, 0, and only the first label carries the unit, as
     * "100 %".
     */
    override fun drawYAxisLabels(
        left: Float,
        modeLeft: Float,
        center: Float,
        modeHeight: Float,
        canvas: Canvas?
    ) {
        repeat(yAxisCount) { index ->
            val y = left + modeHeight * index - modeLeft
            val value = (mMaxY - (mMaxY - mMinY) / (yAxisCount - 1) * index)
                .roundTo(if (selectedUnit == "%") yIndicatorDigits else 1)

            val valueStr = if (index == 0) {

                if (selectedUnit == "%") {
                    "${value.toInt()} $selectedUnit"
                } else {
                    "${
                        value.toString().truncate(
                            numberOfCharacter = 1, maxValue = 999999.9
                        )
                    } $selectedUnit"
                }
            } else {

                if (selectedUnit == "%") {
                    value.toInt().toString()
                } else {
                    value.toString().truncate(
                        numberOfCharacter = 1, maxValue = 999999.9
                    )
                }
            }

            canvas?.drawText(valueStr, center, y, textPaint)
        }
    }

    /**
     * toInt drops the fraction toward zero, so 42.7 formats as "42".
     */
    override fun formatValue(value: Double): String {
        return valueFormat.format(value.toInt())
    }

    override fun drawTooltip(canvas: Canvas?) {
    }

    override val minYFallback: Double
        get() = 0.0

}
