/*
 * Dashboard entry for an EV mono charger that reuses the charger Info type from
 * NDEVChargerDashboardInfo; info may be null, and the model is always EV_MONO_CHARGER rather than
 * passed in.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice.OnlineStatus
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDEVMonoChargerDashboardInfo(uuid: String, name: String, onlineStatus: OnlineStatus, info: NDEVChargerDashboardInfo.Info?) : NDDeviceDashboardInfo<NDEVChargerDashboardInfo.Info>(uuid, name, NDDeviceModel.EV_MONO_CHARGER, onlineStatus, info) {
}
