/*
 * Gives ChartWrapper a HistoryChartView built with a null attribute set, so XML attributes stay on
 * the wrapper.
 */
package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.util.AttributeSet
import app.chart.HistoryChartView

class BatteryLineChartWrapper(context: Context, attrs: AttributeSet?) : ChartWrapper<HistoryChartView>(context, attrs) {

    override fun createChartView(context: Context): HistoryChartView {
        return HistoryChartView(context, null)
    }
}
