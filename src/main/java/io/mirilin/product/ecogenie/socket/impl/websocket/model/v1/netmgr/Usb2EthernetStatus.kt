/*
 * Fixes WSDeviceData's extra type to ExtraUsb2Ethernet and passes the three nullable values
 * through to its constructor.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSDeviceData

@JsonClass(generateAdapter = true)
class Usb2EthernetStatus(
    statusCode: Int?,
    generatedTime: Long?,
    extra: ExtraUsb2Ethernet?
) : WSDeviceData<ExtraUsb2Ethernet>(statusCode, generatedTime, extra)
