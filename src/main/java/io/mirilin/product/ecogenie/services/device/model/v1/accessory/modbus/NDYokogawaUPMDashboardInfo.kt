/*
 * Holds the dashboard view of a Yokogawa UPM. It reuses the info payload type from
 * NDPWDBoardDashboardInfo instead of defining its own, fixes the model to
 * NDDeviceModel.YOKOGAWA_UPM when passing through to NDDeviceDashboardInfo, and lets info be null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDYokogawaUPMDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: NDPWDBoardDashboardInfo.Info?
) : NDDeviceDashboardInfo<NDPWDBoardDashboardInfo.Info>(
    uuid,
    name,
    NDDeviceModel.YOKOGAWA_UPM,
    onlineStatus,
    info
)
