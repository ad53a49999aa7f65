/*
 * Gives ChartWrapper a QuadGridChartView built with null attributes, so any XML attributes stay
 * with the wrapper layout.
 */
package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.util.AttributeSet
import app.ui.chart.QuadGridChartView

class InstantFuelCellPowerChartWrapper(context: Context, attrs: AttributeSet?) : ChartWrapper<QuadGridChartView>(context, attrs) {

    override fun createChartView(context: Context): QuadGridChartView {
        return QuadGridChartView(context, null)
    }
}
