/*
 * Describes a gateway device as an NDDevice subtype, adding network, location, firmware and
 * access-point settings plus the accessories attached to it. Every added property defaults to null
 * or false, so instances can be built from partial data. Two nested enums map raw wire values to
 * typed network settings, each with a throwing lookup and a null-returning lookup.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.StatusCode

@JsonClass(generateAdapter = true)
class NDGateway(
    uuid: String,
    name: String,
    model: NDDeviceModel,
    onlineStatus: NDDevice.OnlineStatus,
    val profileId: String? = null,
    val pid: String? = null,
    val wifiSsid: String? = null,
    val cellular: String? = null,
    val firmwareVersion: String? = null,
    val isApModeEnabled: Boolean? = null,
    val apModePassword: String? = null,
    val postalCode: String? = null,
    val locationKey: String? = null,
    val city: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val rssi: String? = null,
    val error: Error? = null,
    val devices: List<NDAccessory<*>>? = null,
    val weather: GatewayWeatherInfo? = null,
    val activeNetwork: ActiveNetwork? = null,
    val networkPriority: NetworkPriority? = null,
    val isApModeModifying: Boolean = false,
    val isWifiModifying: Boolean = false,
    val usbEth: List<Usb2Ethernet>? = null
) : NDDevice(uuid, name, model, onlineStatus) {

    /**
     * Read from an object whose "ota" key holds a StatusCode, exposed here as otaCode.
     */
    @JsonClass(generateAdapter = true)
    class Error(
        @Json(name = "ota") val otaCode: StatusCode
    )

    @JsonClass(generateAdapter = false)
    enum class NetworkPriority(val raw: Int) {
        LTE_ONLY(0), WIFI_ONLY(1), LTE_FIRST(2), WIFI_FIRST(3);

        companion object {
            /**
             * Throws NoSuchElementException when no entry matches, so fromRaw(4) throws while
             * fromRaw(2) returns LTE_FIRST.
             */
            fun fromRaw(raw: Int): NetworkPriority = values().first { it.raw == raw }

            fun fromRawOrNull(raw: Int): NetworkPriority? = entries.find { it.raw == raw }
        }
    }

    @JsonClass(generateAdapter = false)
    enum class ActiveNetwork(val raw: String) {
        WIFI("wifi"), LTE("lte");

        companion object {
            /**
             * Matching is exact and case-sensitive: "wifi" gives WIFI, but "WiFi" throws here and
             * yields null from fromRawOrNull.
             */
            fun fromRaw(raw: String): ActiveNetwork = values().first { it.raw == raw }

            fun fromRawOrNull(raw: String): ActiveNetwork? = entries.find { it.raw == raw }
        }
    }
}
