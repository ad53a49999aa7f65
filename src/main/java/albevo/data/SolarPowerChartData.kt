/*
 * A chart point that pairs a fixed value with optional weather and a timestamp. The value it
 * plots, value2, reads the mutable currentValue, so callers can change what is drawn. Equality and
 * hashing use only value, weather and timestamp.
 */
package albevo.data

import chart2.ChartPoint
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayWeathers

class SolarPowerChartData(
    val value: Double,
    val weather: GatewayWeathers.GatewayWeather?,
    private val ts: Long
) : ChartPoint {
    override val timestamp  = ts
    /**
     * Starts equal to value. Because equals and hashCode ignore it, changing it never changes how
     * the point behaves as a set element or map key.
     */
    var currentValue: Double = value
    override val value2: Double
        get() = currentValue

    override fun toString(): String {
        return "SolarPowerChartData(value=$value, weather=$weather, ts=$ts)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SolarPowerChartData) return false

        // Double compareTo is a total order, so two NaN values match, which keeps equals
        // consistent with value.hashCode().
        if (value.compareTo(other.value) != 0) return false
        if (weather != other.weather) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + (weather?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        return result
    }




}
