/*
 * Describes dashboard data for the same fixed device model, with a nested optional Info payload
 * handed to NDDeviceDashboardInfo.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.omronenv

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDOmronEnvBL01DashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: Info?
) : NDDeviceDashboardInfo<NDOmronEnvBL01DashboardInfo.Info>(
    uuid,
    name,
    NDDeviceModel.OMRON_2JCIE_BL01,
    onlineStatus,
    info
) {
    @JsonClass(generateAdapter = true)
    class Info(val generatedAt: Long?) : DashboardInfo {
        /**
         * Hands the nullable timestamp straight to the DashboardInfo contract, so a null
         * generatedAt stays null for callers.
         */
        override fun generatedAt(): Long? = generatedAt
    }
}
