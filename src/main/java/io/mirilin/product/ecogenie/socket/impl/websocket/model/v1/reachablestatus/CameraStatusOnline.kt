/*
 * Camera reachability status that reports online but not gateway whatever its contents;
 * statusCode, generatedTime and a base Extra go to DeviceReachableStatus unchanged.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CameraStatusOnline(
    statusCode: Int?,
    generatedTime: Long?,
    extra: Extra?
) : DeviceReachableStatus<Extra>(statusCode, generatedTime, extra) {
    override fun isGateway(): Boolean {
        return false
    }

    override fun isOnline(): Boolean = true
}
