/*
 * Holds dashboard data for the HUAWEI_SMARTLOGGER_POWERMETER model, reusing
 * NDPWDBoardDashboardInfo.Info as its payload type; the model is fixed here and everything else
 * passes straight to NDDeviceDashboardInfo.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

/**
 * info is nullable, so the paired adapter accepts a missing or null info key instead of failing.
 */
@JsonClass(generateAdapter = true)
class NDHuaweiSmartLoggerPowerMeterDashboardInfo(uuid: String, name: String,
                                                 onlineStatus: NDDevice.OnlineStatus,
                                                 info: NDPWDBoardDashboardInfo.Info?) : NDDeviceDashboardInfo<NDPWDBoardDashboardInfo.Info>(
    uuid = uuid,
    name = name,
    model = NDDeviceModel.HUAWEI_SMARTLOGGER_POWERMETER,
    onlineStatus = onlineStatus,
    info = info
)
