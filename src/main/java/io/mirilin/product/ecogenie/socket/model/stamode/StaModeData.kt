/*
 * Holds optional ssid, ip and rssi values, each defaulting to null.
 */
package io.mirilin.product.ecogenie.socket.model.stamode

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StaModeData(
    val ssid: String? = null,
    val ip: String? = null,
    val rssi: Int? = null
)
