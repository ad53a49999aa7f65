/*
 * Configures a line chart for a 30-minute window that ends at currentEndTime, or at the current
 * time when none is set. Ticks and selectable points sit on a five-minute grid. Each data change
 * runs onRawDataChanged, which recomputes startTime and rebuilds three tick timestamps.
 * canSelectStart, canSelectEnd and isMajorTick all read that state, so they match the current data
 * only after that call. Y labels are whole numbers stepped evenly from mMaxY to mMinY, and the
 * computed maximum is the largest absolute value rounded up to an even number.
 */
package app.ui.chart

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import chart2.ChartPoint
import chart2.LineChartView
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.ceil

open class ChartView(context: Context, attrs: AttributeSet?) : LineChartView(context, attrs) {

    private val maxYFallbackValue: Double = 250.0

    private val minYFallbackValue: Double = -250.0

    override val mPaddingTop = TOP_PADDING_1

    override val mPaddingBottom = BOTTOM_PADDING2

    /**
     * Backing store for yIndicatorDigits, starting at zero.
     */
    private var mYIndicatorDigits = 0

    private val timeStep: Long = 5 * 60 * 1000 // 5 minutes

    private val timestamps = ArrayList<Long>()

    override var maxTimeBetweenPoints = 3 * 5 * 60 * 1000L // 15 minutes

    /**
     * When set before a data change, this time replaces the clock as the window's end.
     */
    var currentEndTime: Long? = null

    final override fun drawTooltip(canvas: Canvas?) {
        // do nothing
    }

    final override fun canSelectStart(time: Long): Boolean {
        // A start can be picked only on the five-minute grid counted from startTime. For example,
        // startTime plus 10 minutes is allowed, but plus 7 minutes is not.
        return (time - startTime) % timeStep == 0L
    }

    final override fun canSelectEnd(time: Long): Boolean {
        // An end can be picked only at one of the three tick timestamps built in onRawDataChanged.
        return timestamps.contains(time)
    }

    final override fun formatValue(value: Double): String {
        return value.toInt().toString()
    }

    override val maxYFallback: Double
        get() = maxYFallbackValue

    override val minYFallback: Double
        get() = minYFallbackValue

    final override fun isMajorTick(time: Long): Boolean {
        return timestamps.contains(time)
    }

    override var yIndicatorDigits: Int
        get() = mYIndicatorDigits
        set(digits) {
            mYIndicatorDigits = digits
        }

    final override fun drawYAxisLabels(
        x: Float,
        y: Float,
        tickInterval: Float,
        usableGraphHeight: Float,
        canvas: Canvas?
    ) {
        val yCount = yAxisCount
        for (i in 0 until yCount) {
            val ymark = i * usableGraphHeight + x - y
            // Values step evenly from mMaxY on the first row down to mMinY on the last, truncated
            // to integers. For example, a range of 250 to -250 over 5 rows gives 250, 125, 0, -125
            // and -250.
            val yvalue = mMaxY - (mMaxY - mMinY) / (yCount - 1) * i
            val yy = yvalue.toInt().toString()
            canvas?.drawText(yy, tickInterval, ymark, textPaint)
        }
    }

    override fun onRawDataChanged(data: List<ChartPoint>) {
        super.onRawDataChanged(data)

        val calendar = Calendar.getInstance()
        // Without currentEndTime, the calendar keeps the current time.
        currentEndTime?.also {
            // 終了時刻が指定されていればそれを基準にする
            calendar.timeInMillis = it
        }

        // A time with leftover seconds is rounded up to the next whole minute. For example,
        // 10:07:30 becomes 10:08:00, and taking away 30 minutes gives a startTime of 09:38.
        if (calendar.get(Calendar.SECOND) != 0 || calendar.get(Calendar.MILLISECOND) != 0) {
            // 秒以下がある場合は次の分に切り上げる
            calendar.add(Calendar.MINUTE, 1)
        }
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // 開始時間 = 基準時刻の30分前
        calendar.add(Calendar.MINUTE, -30)
        startTime = calendar.timeInMillis

        // The ticks are rebuilt for the current startTime.
        timestamps.clear()
        // The list is cleared first, so no ticks from the previous window survive. The ticks land
        // 5, 15 and 25 minutes after startTime, for example 09:43, 09:53 and 10:03.
        timestamps.add(startTime + timeStep)
        timestamps.add(startTime + timeStep * 3)
        timestamps.add(startTime + timeStep * 5)
    }

    override fun computeMaxY(data: List<ChartPoint>): Double {
        // 各点の絶対値の最大値を求める
        val maxEntry = data.map { ceil(abs(it.value2)).toInt() }.maxOrNull()
        val max = maxEntry ?: 0
        // 偶数切り上げ
        return (if (max % 2 != 0) (max + 1) else max).toDouble()
    }
}
