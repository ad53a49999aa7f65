package app.battery.chart

import chart2.ChartPoint

data class BatteryChartData(val primary: Double,
  val primaryUnit: String,
  var secondary: Double? = null,
  var secondaryUnit: String? = null,
  val ts: Long) : ChartPoint {
  /**
   * Only primary feeds value2. secondary plays no part in it.
   */
  override val timestamp: Long = ts
  override val value2: Double = primary
}
