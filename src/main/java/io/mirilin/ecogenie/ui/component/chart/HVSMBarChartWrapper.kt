/*
 * Gives ChartWrapper an AttributedView, built without XML attributes, to show beneath the shared
 * overlay and empty-data message.
 */
package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.util.AttributeSet
import app.detail.AttributedView

class HVSMBarChartWrapper(context: Context, attrs: AttributeSet?) : ChartWrapper<AttributedView>(context, attrs) {

    override fun createChartView(context: Context): AttributedView {
        return AttributedView(context, null)
    }
}
