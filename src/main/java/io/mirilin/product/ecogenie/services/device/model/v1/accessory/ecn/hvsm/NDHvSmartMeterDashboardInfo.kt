/*
 * Describes the dashboard view of an HVSM meter: its identity and online status plus an optional
 * Info block of readings, with the device model fixed to HVSM by the constructor.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hvsm

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDHvSmartMeterDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: Info?,
) : NDDeviceDashboardInfo<NDHvSmartMeterDashboardInfo.Info?>(uuid, name, NDDeviceModel.HVSM, onlineStatus, info) {

    @JsonClass(generateAdapter = true)
    class Info(
        val averageElectricity: String?,
        val normalUsage: String?,
        val normalUsageDiff: String?,
        val generatedAt: Long?,
    ) : DashboardInfo {
        /**
         * Meets the DashboardInfo contract by returning the generatedAt value, which can be null.
         */
        override fun generatedAt(): Long? = generatedAt
    }
}
