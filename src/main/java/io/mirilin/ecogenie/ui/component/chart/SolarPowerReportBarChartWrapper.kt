/*
 * Supplies ChartWrapper with a SolarPowerReportBarChartView as its inner chart, typed as
 * BaseChartView.
 */
package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.util.AttributeSet
import chart2.BaseChartView
import io.mirilin.ecogenie.ui.powerreport.view.SolarPowerReportBarChartView

class SolarPowerReportBarChartWrapper(context: Context, attrs: AttributeSet?): ChartWrapper<BaseChartView>(context, attrs) {

    override fun createChartView(context: Context): BaseChartView {
        // The wrapper's attrs are not forwarded; the inner view is built with null attributes.
        return SolarPowerReportBarChartView(context, null)
    }
}
