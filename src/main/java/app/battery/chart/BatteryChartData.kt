/*
 * A battery chart point whose plotted value2 is fixed to primary when the object is built.
 */
package app.battery.chart

import chart2.ChartPoint

data class BatteryChartData(val primary: Double,
  val primaryUnit: String,
  override val timestamp: Long,
  var secondary: Double? = null,
  var secondaryUnit: String? = null) : ChartPoint {
  override val value2: Double = primary
}
