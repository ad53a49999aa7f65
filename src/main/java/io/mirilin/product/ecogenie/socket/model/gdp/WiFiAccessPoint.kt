/*
 * Describes one Wi-Fi access point from a scan: its SSID, signal strength and security type.
 */
package io.mirilin.product.ecogenie.socket.model.gdp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WiFiAccessPoint(
    val ssid: String,
    val rssi: Int,
    @Json(name = "wifi_security")
    val wifiSecurity: String,
)
