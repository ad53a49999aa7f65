/*
 * Reachability status whose type alone marks the device as online and not a gateway; its three
 * nullable values are passed by name to DeviceReachableStatus.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BLEDeviceStatusOnline(
    statusCode: Int?,
    generatedTime: Long?,
    extra: Extra?
) : DeviceReachableStatus<Extra>(
    statusCode = statusCode,
    generatedTime = generatedTime,
    extra = extra
) {
    override fun isGateway(): Boolean = false

    override fun isOnline(): Boolean  = true
}
