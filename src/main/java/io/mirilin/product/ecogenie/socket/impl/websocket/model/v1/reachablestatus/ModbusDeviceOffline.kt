/*
 * Reachability status for an offline device that is not a gateway: isGateway() and isOnline() both
 * always return false, and the values go unchanged to DeviceReachableStatus.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra

@JsonClass(generateAdapter = true)
class ModbusDeviceOffline(
    statusCode: Int?,
    generatedTime: Long?,
    extra: Extra?,
) : DeviceReachableStatus<Extra>(statusCode, generatedTime, extra) {
    override fun isGateway(): Boolean {
        return false
    }

    override fun isOnline(): Boolean {
        return false
    }
}
