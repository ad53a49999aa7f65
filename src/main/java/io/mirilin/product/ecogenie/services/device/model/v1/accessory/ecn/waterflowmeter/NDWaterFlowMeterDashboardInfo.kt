/*
 * Describes a water flow meter's dashboard entry: the base NDDeviceDashboardInfo gets the fixed
 * WaterFlowMeter model plus a nullable Info, and the class is also marked as an
 * NDECNDeviceDashboardInfo.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.waterflowmeter

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDWaterFlowMeterDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: Info?
) : NDDeviceDashboardInfo<NDWaterFlowMeterDashboardInfo.Info>(uuid, name, NDDeviceModel.WaterFlowMeter, onlineStatus, info), NDECNDeviceDashboardInfo {

    @JsonClass(generateAdapter = true)
    class Info(val generatedAt: Long?) : DashboardInfo {
        /**
         * Satisfies DashboardInfo by returning the stored generatedAt, which may be null.
         */
        override fun generatedAt(): Long? {
            return generatedAt
        }
    }
}
