/*
 * Subclass of NDDeviceDashboardInfo whose constructor forwards uuid, name, onlineStatus and an
 * optional info, with the model fixed to MITSUBISHI_ME_SERIES, which is never read from JSON.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class NDMitsubishiMEDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: NDPWDBoardDashboardInfo.Info?
) : NDDeviceDashboardInfo<NDPWDBoardDashboardInfo.Info>(uuid, name, NDDeviceModel.MITSUBISHI_ME_SERIES, onlineStatus, info)
