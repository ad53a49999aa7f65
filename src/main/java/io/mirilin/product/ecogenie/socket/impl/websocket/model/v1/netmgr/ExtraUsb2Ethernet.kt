/*
 * Carries an optional list of Usb2Ethernet entries along with the uuid passed to the Extra base
 * class. A null list and an empty list are distinct values.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import io.mirilin.product.ecogenie.services.device.model.v1.gateway.Usb2Ethernet
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ExtraUsb2Ethernet(
    uuid: String,
    val usbEth: List<Usb2Ethernet>?,
) : Extra(uuid)
