/*
 * Supplies ChartWrapper with a PercentChart as its inner chart view, built without the wrapper's
 * attrs.
 */
package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.util.AttributeSet
import app.chart2.PercentChart

class ThermoHumidityLineChartWrapper(context: Context, attrs: AttributeSet?): ChartWrapper<PercentChart>(context, attrs) {

    override fun createChartView(context: Context): PercentChart {
        return PercentChart(context, null)
    }
}
