/*
 * Websocket device-data message whose status code, generation time and Extra are all nullable and
 * passed unchanged to WSDeviceData, with CameraStatusNewVideoJsonAdapter mapping them to JSON.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.cam

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSDeviceData

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CameraStatusNewVideo(
    statusCode: Int?,
    generatedTime: Long?,
    extra: Extra?
): WSDeviceData<@JvmSuppressWildcards Extra>(statusCode, generatedTime, extra)
