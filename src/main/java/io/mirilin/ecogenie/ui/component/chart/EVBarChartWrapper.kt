package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.util.AttributeSet
import io.mirilin.ecogenie.ui.main.device.detail.selrero.view.SelreRoChartView

/**
 * Wraps SelreRoChartView; XML attributes go to the wrapper, never the inner chart.
 */
class EVBarChartWrapper(context: Context, attrs: AttributeSet?) : ChartWrapper<SelreRoChartView>(context, attrs) {

    override fun createChartView(context: Context): SelreRoChartView {
        return SelreRoChartView(context, null)
    }
}
