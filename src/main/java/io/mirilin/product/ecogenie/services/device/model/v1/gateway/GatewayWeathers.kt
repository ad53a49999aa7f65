/*
 * Moshi-serializable list of weather entries, each carrying a timestamp, an icon number and a
 * text.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GatewayWeathers(
    val weathers: List<GatewayWeather>
) {
    @JsonClass(generateAdapter = true)
    data class GatewayWeather(
        val time: Long,
        val icon: Int,
        val text: String
    )
}
