/*
 * Camera variant of reachability status: isOnline and isGateway are both hard-wired to false,
 * independent of statusCode, generatedTime or extra.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CameraStatusOffline(
    statusCode: Int?,
    generatedTime: Long?,
    extra: Extra?
) : DeviceReachableStatus<Extra>(statusCode, generatedTime, extra) {
    override fun isGateway(): Boolean = false

    override fun isOnline(): Boolean = false
}
