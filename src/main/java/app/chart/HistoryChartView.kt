package app.chart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import chart2.ChartPoint
import chart2.LineChartView
import utils.applyTimestamp
import utils.roundToPlace
import utils.truncate
import java.text.SimpleDateFormat
import java.util.Calendar

class HistoryChartView constructor(
    context: Context, attrs: AttributeSet?
) : LineChartView(context, attrs) {

    private var yAxisCount = 6
    /**
     * One slot per xAxisTimeInterval minute over 24 hours with both ends included: 24 × 60 + 1.
     */
    private var xAxisCount = 1441
    private val paddingTop = TOP_PADDING_1
    private val paddingBottom = BOTTOM_PADDING2
    /**
     * 15 minutes in milliseconds: 15 × 60 × 1000 = 900000.
     */
    private var maxTimeBetweenPoints = 15 * 60 * 1000L
    private val maxYFallback = 100.0
    private var yIndicatorDigits = 0
    private var xAxisTimeInterval = 1 * 60 * 1000
    @SuppressLint("SimpleDateFormat")
    private var xAxisTimeFormat: SimpleDateFormat = getXAxisHourFormat()
    private var selectedUnit = "%"

    init {

        // Initial y range used until data arrives.
        mMaxY = maxYFallback
        mMinY = minYFallback
    }

    private val valueFormat = "%d"

    override fun onRawDataChanged(data: List<ChartPoint>) {
        super.onRawDataChanged(data)

        // The first point sets startTime; an empty list leaves the previous value.
        if (data.isNotEmpty()) {
            startTime = xCheckCalendar.apply {
                applyTimestamp(data[0].timestamp)
            }.timeInMillis
        }

        // Percent charts are fixed at 0–100 regardless of the data.
        if (selectedUnit == "%") {
            mMaxY = 100.0
        } else {
            val maxYValueChartData = data.maxByOrNull { it.value }

            // An empty list keeps the previous mMaxY.
            if (maxYValueChartData != null) {

                // Round the maximum up to a multiple of the number of y-axis steps
                mMaxY = if (maxYValueChartData.value.rem(yAxisCount - 1) != 0.0) {
                    // With yAxisCount 6 the divisor is 5: a max of 23 has rem 3, so 2 is added,
                    // giving 25 and whole steps of 5.
                    val remainValue = yAxisCount - 1 - maxYValueChartData.value.rem(yAxisCount - 1)
                    maxYValueChartData.value + remainValue
                } else {
                    maxYValueChartData.value
                }
            }
        }
        // The y-axis always starts at zero, whatever the data's minimum.
        mMinY = 0.0
    }

    override fun canSelectStart(timeInMillis: Long): Boolean {
        // Selectable only when the 12-hour HOUR field (0–11) is even, so 14:00 counts as 2 and
        // passes, while 15:00 fails.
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
     * Overwrites the shared xCheckCalendar's time. HOUR is 12-hour, so ticks fall at 00:00, 04:00,
     * 08:00, 12:00, 16:00 and 20:00.
     */
    override fun isMajorTick(timeInMillis: Long): Boolean {
        xCheckCalendar.timeInMillis = timeInMillis

        val hour = xCheckCalendar[Calendar.HOUR]

        val minute = xCheckCalendar[Calendar.MINUTE]

        return minute == 0 && hour.rem(4) == 0
    }

    override fun drawYAxisLabels(
        left: Float,
        modeLeft: Float,
        center: Float,
        modeHeight: Float,
        canvas: Canvas?
    ) {
        repeat(yAxisCount) { index ->
            val y = left + modeHeight * index - modeLeft
            // Labels run top-down from mMaxY to mMinY in yAxisCount − 1 equal steps; for 0–25 with
            // 6 labels: 25, 20, 15, 10, 5, 0.
            val value = mMaxY - (mMaxY - mMinY) / (yAxisCount - 1) * index
            value.roundToPlace(if (selectedUnit == "%") yIndicatorDigits else 1)

            // Only the top label carries the unit.
            val valueStr = if (value == mMaxY) {

                // Percent labels drop decimals by truncating toward zero.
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

    override fun formatValue(value: Double): String {
        // Truncates toward zero: 12.9 formats as "12".
        return valueFormat.format(value.toInt())
    }

    /**
     * Overridden empty, so this chart draws no tooltip.
     */
    override fun drawTooltip(canvas: Canvas?) {
    }

    /**
     * The y-axis floor is zero, matching mMinY after data changes.
     */
    override fun getMinYFallback(): Double {
        return 0.0
    }

    override fun getYAxisCount(): Int {
        return yAxisCount
    }

    override fun setYAxisCount(value: Int) {
        yAxisCount = value
    }

    override fun getXAxisCount(): Int {
        return xAxisCount
    }

    override fun setXAxisCount(value: Int) {
        xAxisCount = value
    }

    override fun getMPaddingTop(): Float {
        return paddingTop
    }

    override fun getMPaddingBottom(): Float {
        return paddingBottom
    }

    override fun getMaxTimeBetweenPoints() = maxTimeBetweenPoints

    override fun setMaxTimeBetweenPoints(value: Long) {
        this.maxTimeBetweenPoints = value
    }

    override fun getMaxYFallback() = maxYFallback

    override fun getYIndicatorDigits() = yIndicatorDigits

    override fun setYIndicatorDigits(value: Int) {
        yIndicatorDigits = value
    }

    override fun getXAxisTimeInterval(): Int {
        return xAxisTimeInterval
    }

    override fun setXAxisTimeInterval(value: Int) {
        xAxisTimeInterval = value
    }

    override fun getXAxisTimeFormat(): SimpleDateFormat {
        return xAxisTimeFormat
    }

    override fun setXAxisTimeFormat(value: SimpleDateFormat) {
        xAxisTimeFormat = value
    }

    override fun getSelectedUnit() = selectedUnit

    override fun setSelectedUnit(value: String) {
        selectedUnit = value
    }

}
