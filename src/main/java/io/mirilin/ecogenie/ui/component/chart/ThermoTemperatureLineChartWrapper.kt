/*
 * Supplies ChartWrapper with a TemperatureChart as its inner chart view, built without the
 * wrapper's attrs.
 */
package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.util.AttributeSet
import app.chart2.TemperatureChart

class ThermoTemperatureLineChartWrapper(context: Context, attrs: AttributeSet?): ChartWrapper<TemperatureChart>(context, attrs) {

    override fun createChartView(context: Context): TemperatureChart {
        return TemperatureChart(context, null)
    }
}
