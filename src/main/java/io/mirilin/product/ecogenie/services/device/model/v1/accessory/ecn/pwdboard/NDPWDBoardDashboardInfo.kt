/*
 * Models a PWD board's dashboard entry: identity and status, plus an optional Info holding
 * previous and current usage readings and a generation timestamp. Unlike NDPWDBoard, the model
 * comes from the caller.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDPWDBoardDashboardInfo(
  uuid: String,
  name: String,
  model: NDDeviceModel,
  onlineStatus: NDDevice.OnlineStatus,
  info: Info?
) : NDDeviceDashboardInfo<NDPWDBoardDashboardInfo.Info>(uuid = uuid,
    name = name, model = model,
    onlineStatus = onlineStatus, info = info), NDECNDeviceDashboardInfo {
  /**
   * Every field may be null, and generatedAt() returns the stored timestamp to satisfy
   * DashboardInfo.
   */
  @JsonClass(generateAdapter = true)
  class Info(
    val previous: Usage?,
    val current: Usage?,
    val generatedAt: Long?
  ) : DashboardInfo {

    override fun generatedAt(): Long? = generatedAt

    /**
     * Both usage readings are kept as nullable strings and are not parsed here.
     */
    @JsonClass(generateAdapter = true)
    data class Usage(
      val normalUsage: String?,
      val reverseUsage: String?
    )
  }
}
