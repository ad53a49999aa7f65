/*
 * Narrows the base chart to a non-negative axis. The minimum is pinned to zero after each data
 * change, the maximum is rounded up to a multiple of four, and the fallback range is 0 to 400.
 */
package app.ui.chart

import android.content.Context
import android.util.AttributeSet
import chart2.ChartPoint

class QuadGridChartView(context: Context, attrs: AttributeSet?) : ChartView(context, attrs) {

    private val fallbackMaxY = 400.0

    override val maxYFallback: Double
        get() = fallbackMaxY

    override val minYFallback: Double
        get() = 0.0

    override fun computeMaxY(data: List<ChartPoint>): Double {
        var max = super.computeMaxY(data).toInt()
        // 4の倍数切り上げ
        max += ((4 - max % 4) % 4)
        return max.toDouble()
    }

    override fun onRawDataChanged(data: List<ChartPoint>) {
        super.onRawDataChanged(data)

        // Assigned after the base update so that this chart's minimum is always zero.
        mMinY = 0.0
    }
}
