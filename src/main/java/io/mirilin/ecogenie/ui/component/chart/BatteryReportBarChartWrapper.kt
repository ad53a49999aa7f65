/*
 * Gives ChartWrapper a BalancedBarChartView to host, built with null attributes, so XML attributes
 * apply only to the wrapper.
 */
package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.util.AttributeSet
import chart3.BalancedBarChartView

class BatteryReportBarChartWrapper(context: Context, attrs: AttributeSet?) : ChartWrapper<BalancedBarChartView>(context, attrs) {

    override fun createChartView(context: Context): BalancedBarChartView {
        return BalancedBarChartView(context, null)
    }
}
