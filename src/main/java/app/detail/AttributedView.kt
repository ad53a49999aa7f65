/*
 * Subclasses the scrollable two-way bar chart view under a local name, with the two-argument
 * constructor that XML layout inflation calls.
 */
package app.detail

import android.content.Context
import android.util.AttributeSet
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2 as ChartView

class AttributedView(context: Context, attrs: AttributeSet?) : ChartView(context, attrs)
