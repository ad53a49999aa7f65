/*
 * Gives ChartWrapper a PowerBalanceChart built with null attributes, shown beneath the shared
 * overlay and empty-data message.
 */
package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.util.AttributeSet
import ui.chart.PowerBalanceChart

class LandInstantPowerChartWrapper(context: Context, attrs: AttributeSet?) : ChartWrapper<PowerBalanceChart>(context, attrs) {

    override fun createChartView(context: Context): PowerBalanceChart {
        return PowerBalanceChart(context, null)
    }
}
