package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import app.reflect.g_2

/**
 * The model is always EV_CHARGER. It is not a constructor parameter, so it is never taken from
 * JSON.
 */
@g_2(generateAdapter = true)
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
