/*
 * Wraps the list of Usb2Ethernet entries under the "usbEth" key, which is required and has no
 * default.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Usb2EthernetWrapper(
    @Json(name = "usbEth")
    val usbEth: List<Usb2Ethernet>,
)
