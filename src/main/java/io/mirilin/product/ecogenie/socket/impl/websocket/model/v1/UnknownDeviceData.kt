/*
 * WSDeviceData fixed to the base Extra type, forwarding all three constructor values unchanged.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UnknownDeviceData(
    statusCode: Int?,
    generatedTime: Long?,
    extra: Extra?,
) : WSDeviceData<Extra>(statusCode, generatedTime, extra)
