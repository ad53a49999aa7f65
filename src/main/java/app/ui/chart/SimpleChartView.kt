/*
 * Exposes the scrollable two-way bar chart under a local name, with no behavior of its own.
 */
package app.ui.chart

import android.content.Context
import android.util.AttributeSet
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2 as BaseChartView

class SimpleChartView(context: Context, attrs: AttributeSet?) : BaseChartView(context, attrs)
