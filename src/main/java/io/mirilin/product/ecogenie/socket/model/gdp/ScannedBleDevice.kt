/*
 * Describes one scanned BLE device: its MAC address, signal strength and advertisement fields.
 * Because generateAdapter is true, Moshi finds the adapters by name, so the @Json keys must match
 * their option lists.
 */
package io.mirilin.product.ecogenie.socket.model.gdp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScannedBleDevice(

    @Json(name = "mac_address")
    val macAddress: String,
    val rssi: Int,
    val adv: AdvData,
) {
    @JsonClass(generateAdapter = true)
    data class AdvData(
        @Json(name = "manufactor_name")
        val manufactureName: String?,
        @Json(name = "complete_name")
        val completeName: String?,
        @Json(name = "short_name")
        val shortName: String?,
        @Json(name = "raw_data")
        val rawData: String?,
    )
}
