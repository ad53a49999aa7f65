/*
 * Makes a SimpleChartView with no attribute set for ChartWrapper to lay out beneath its overlay
 * and empty-data message.
 */
package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.util.AttributeSet
import app.ui.chart.SimpleChartView

class FuelCellBarChartWrapper(context: Context, attrs: AttributeSet?) : ChartWrapper<SimpleChartView>(context, attrs) {

    override fun createChartView(context: Context): SimpleChartView {
        return SimpleChartView(context, null)
    }
}
