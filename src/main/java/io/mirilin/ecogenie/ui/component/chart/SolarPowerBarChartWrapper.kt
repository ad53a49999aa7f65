/*
 * Supplies a ScrollableTwoWayBarChartView2, imported as ChartView, as the chart this wrapper
 * hosts, and passes null instead of the wrapper's attributes.
 */
package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.util.AttributeSet
import chart2.BaseChartView
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2 as ChartView

class SolarPowerBarChartWrapper(context: Context, attrs: AttributeSet?): ChartWrapper<BaseChartView>(context, attrs) {

    override fun createChartView(context: Context): BaseChartView {
        return ChartView(context, null)
    }
}
