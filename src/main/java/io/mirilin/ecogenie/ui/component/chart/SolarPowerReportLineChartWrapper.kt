/*
 * Supplies ChartWrapper with a SolarPowerReportLineChartView as its inner chart, typed as
 * BaseChartView.
 */
package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.util.AttributeSet
import chart2.BaseChartView
import io.mirilin.ecogenie.ui.powerreport.view.SolarPowerReportLineChartView

class SolarPowerReportLineChartWrapper(context: Context, attrs: AttributeSet?): ChartWrapper<BaseChartView>(context, attrs) {

    override fun createChartView(context: Context): BaseChartView {
        // The wrapper's attrs are not forwarded; the inner view gets null attributes.
        return SolarPowerReportLineChartView(context, null)
    }
}
