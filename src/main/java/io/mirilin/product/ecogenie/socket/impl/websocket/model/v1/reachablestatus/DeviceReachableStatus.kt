package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSDeviceData

/**
 * An online or offline event of a gateway or a device; each subclass fixes both flags.
 */
abstract class DeviceReachableStatus<T : Extra>(
    statusCode: Int?,
    generatedTime: Long?,
    extra: T?,
) : WSDeviceData<T>(statusCode, generatedTime, extra) {
    abstract fun isGateway(): Boolean

    abstract fun isOnline(): Boolean
}
