/*
 * Holds a weather snapshot made of a Long time, an Int icon code, and the text, temperature and
 * humidity as strings.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GatewayWeatherInfo(
    val time: Long,
    val icon: Int,
    val text: String,
    val temperature: String,
    val humidity: String,
)
