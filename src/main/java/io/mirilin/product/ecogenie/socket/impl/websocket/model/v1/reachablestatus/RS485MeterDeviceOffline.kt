/*
 * Reachable-status record for an offline RS485 meter: isOnline and isGateway both return false,
 * whatever status code or time it carries.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra

@JsonClass(generateAdapter = true)
class RS485MeterDeviceOffline(
  statusCode: Int?,
  generatedTime: Long?,
  extra: Extra?
) : DeviceReachableStatus<Extra>(statusCode, generatedTime, extra) {
  override fun isOnline(): Boolean =
    false

  override fun isGateway(): Boolean =
    false
}
