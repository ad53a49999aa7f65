/*
 * Dashboard info whose model is always NDDeviceModel.EV_CHARGER. The constructor takes uuid, name,
 * onlineStatus and a nullable Info and passes them to NDDeviceDashboardInfo with that fixed model,
 * so neither callers nor JSON can choose it.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDEVChargerDisChargerDashboardInfo(
	uuid: String,
	name: String,
	onlineStatus: NDDevice.OnlineStatus,
	info: NDEVChargerDashboardInfo.Info?,
) : NDDeviceDashboardInfo<NDEVChargerDashboardInfo.Info>(
	uuid = uuid,
	name = name,
	model = NDDeviceModel.EV_CHARGER,
	onlineStatus = onlineStatus,
	info = info,
)
