/*
 * Reuses the scrollable two-way bar chart and changes only its fallback Y limits, which are set
 * symmetric around zero at -2.0 and 2.0.
 */
package chart3

import android.content.Context
import android.util.AttributeSet
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2

class BalancedBarChartView(context: Context, attrs: AttributeSet?) :
  ScrollableTwoWayBarChartView2(context, attrs)  {

  override val maxYFallback: Double = 2.0

  override val minYFallback: Double = -2.0
}
