/*
 * Dashboard info that passes uuid, name and onlineStatus to NDDeviceDashboardInfo and sets the
 * model to NDDeviceModel.MSYSTEM_M5XWT at construction. For its info it reuses the
 * NDPWDBoardDashboardInfo.Info type, and that info may be null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDMsystemM5xwtDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: NDPWDBoardDashboardInfo.Info?
) : NDDeviceDashboardInfo<NDPWDBoardDashboardInfo.Info>(
    uuid = uuid,
    name = name,
    model = NDDeviceModel.MSYSTEM_M5XWT,
    onlineStatus = onlineStatus,
    info = info
)
