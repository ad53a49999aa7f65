/*
 * Makes a TimeScaleChart without an attribute set for ChartWrapper to host under its overlay and
 * empty-data message.
 */
package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.util.AttributeSet
import ui.chart.TimeScaleChart

class InstantPowerChartWrapper(context: Context, attrs: AttributeSet?) : ChartWrapper<TimeScaleChart>(context, attrs) {

    override fun createChartView(context: Context): TimeScaleChart {
        return TimeScaleChart(context, null)
    }
}
