/*
 * Holds one point of a solar power chart, made of a value, an optional gateway weather and a
 * timestamp, and exposes it to the chart through ChartPoint.
 */
package hilt.fenravio

import chart2.ChartPoint
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayWeathers

class SolarPowerChartData(
  val value: Double,
  val weather: GatewayWeathers.GatewayWeather?,
  val ts: Long
) : ChartPoint {


  override val timestamp: Long = ts
  /**
   * value2 starts as a copy of value and can change; equals and hashCode ignore it and use only
   * value, weather and ts.
   */
  override var value2 : Double = value
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as SolarPowerChartData

    if (value != other.value) return false
    if (weather != other.weather) return false

    return ts == other.ts
  }

  override fun hashCode(): Int {
    var result = value.hashCode()
    result = 31 * result + (weather?.hashCode() ?: 0)
    result = 31 * result + ts.hashCode()
    return result
  }

  override fun toString(): String = "SolarPowerChartData(value=$value, weather=$weather, ts=$ts)"
}
