package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import app.reflect.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra

@JsonClass(generateAdapter = true)
class RS485MeterDeviceOffline(
  statusCode: Int?,
  generatedTime: Long?,
  extra: Extra?
) : DeviceReachableStatus<Extra>(statusCode, generatedTime, extra) {
  /**
   * Both flags are fixed, so this type always reads as an offline, non-gateway device, whatever
   * `statusCode` holds.
   */
  override val isOnline: Boolean
    get() = false

  override val isGateway: Boolean
    get() = false
}
