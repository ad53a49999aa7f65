/*
 * Holds a smart meter's dashboard data. Its uuid, name and online status go to
 * NDDeviceDashboardInfo with model SMART_METER. An optional Info carries six nullable string
 * fields and a nullable Long generatedAt, which Info exposes through the DashboardInfo interface.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDSmartMeterDashboardInfo(
  uuid: String,
  name: String,
  onlineStatus: NDDevice.OnlineStatus,
  info: Info?
) : NDDeviceDashboardInfo<NDSmartMeterDashboardInfo.Info>(uuid, name, NDDeviceModel.SMART_METER, onlineStatus, info) {
  @JsonClass(generateAdapter = true)
  class Info(
    val instanceElectricity: String?,
    val normalUsage: String?,
    val reverseUsage: String?,
    val normalUsageDiff: String?,
    val reverseUsageDiff: String?,
    val generatedAt: Long?,
    val rssi: String?
  ) : DashboardInfo {
    /**
     * Returns the property unchanged, so a null generatedAt reaches callers of DashboardInfo as
     * null.
     */
    override fun generatedAt(): Long? = generatedAt
  }
}
