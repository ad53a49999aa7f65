/*
 * Declares NDMitsubishiEMU4DashboardInfo, an NDDeviceDashboardInfo that reuses
 * NDPWDBoardDashboardInfo.Info as its info type and fixes the model to
 * MITSUBISHI_EMU4_EcoMonitorLight, the same model NDMitsubishiEMU4EcoMonitorLight uses. Unlike the
 * other constructor arguments, info is nullable.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDMitsubishiEMU4DashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: NDPWDBoardDashboardInfo.Info?
) : NDDeviceDashboardInfo<NDPWDBoardDashboardInfo.Info>(uuid, name, NDDeviceModel.MITSUBISHI_EMU4_EcoMonitorLight, onlineStatus, info)
