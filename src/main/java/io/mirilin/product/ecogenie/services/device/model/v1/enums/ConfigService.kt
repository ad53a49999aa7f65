/*
 * Names the services a device configuration can use, each paired with an exact lowercase raw
 * string that serializedName returns. fromService throws NoSuchElementException on an unmatched
 * string, and fromServiceOrNull returns null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.enums

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

@JsonClass(generateAdapter = false)
enum class ConfigService(val raw: String) : SerializedNameProvider {
    BLE("ble"),
    ECN("echonet_lite"),
    CAM("camera"),
    WiFi("wifi"),
    MODBUS("modbus");

    companion object {
        fun fromService(raw: String) = values().first { it.raw == raw }
        fun fromServiceOrNull(raw: String) = values().find { it.raw == raw }
    }

    override val serializedName: String get() = raw
}
