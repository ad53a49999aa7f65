/*
 * Makes a ScrollableTwoWayBarChartView2 with no attribute set as the chart that ChartWrapper hosts
 * and watches for empty input.
 */
package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.util.AttributeSet

class PowerConsumptionChartWrapper(context: Context, attrs: AttributeSet?) : ChartWrapper<ScrollableTwoWayBarChartView2>(context, attrs) {

    override fun createChartView(context: Context): ScrollableTwoWayBarChartView2 {
        return ScrollableTwoWayBarChartView2(context, null)
    }
}
