package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.util.AttributeSet
import app.chart2.TemperatureChart
import chart2.BaseChartView

class ThermoTemperatureLineChartWrapper(context: Context, attrs: AttributeSet?): ChartWrapper<BaseChartView>(context, attrs) {

    /**
     * Built with null attributes, so XML attributes on the wrapper stay with it.
     */
    override fun createChartView(context: Context): BaseChartView {
        return TemperatureChart(context, null)
    }
}
