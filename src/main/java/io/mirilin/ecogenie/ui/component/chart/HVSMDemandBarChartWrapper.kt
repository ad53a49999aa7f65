/*
 * Makes an HourAxisFormatter with a null attribute set as the chart view that ChartWrapper hosts
 * and watches for empty input.
 */
package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.util.AttributeSet
import chart.HourAxisFormatter

class HVSMDemandBarChartWrapper(context: Context, attrs: AttributeSet?) : ChartWrapper<HourAxisFormatter>(context, attrs) {

    override fun createChartView(context: Context): HourAxisFormatter {
        return HourAxisFormatter(context, null)
    }
}
