/*
 * Holds four required values, an Int and three strings, none with a default.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Usb2Ethernet(
    val usbIndex: Int,
    val ipAddr: String,
    val macAddr: String,
    val mask: String
)
