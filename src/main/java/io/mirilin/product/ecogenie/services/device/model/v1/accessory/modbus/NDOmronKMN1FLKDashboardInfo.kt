/*
 * Holds dashboard data for the OMRON_KM_N1_FLK model. It uses the Info payload type of
 * NDPWDBoardDashboardInfo rather than its own. The model is fixed in the superclass call, so its
 * adapter never reads or writes a model field. Info may be null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDOmronKMN1FLKDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: NDPWDBoardDashboardInfo.Info?,
) : NDDeviceDashboardInfo<NDPWDBoardDashboardInfo.Info>(
    uuid,
    name,
    NDDeviceModel.OMRON_KM_N1_FLK,
    onlineStatus,
    info,
)
