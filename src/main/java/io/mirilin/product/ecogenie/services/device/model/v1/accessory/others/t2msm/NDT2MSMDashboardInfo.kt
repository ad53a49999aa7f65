/*
 * Models a dashboard snapshot for this accessory. The shared device fields go to
 * NDDeviceDashboardInfo with the model fixed. An optional Info carries the previous and current
 * Usage readings and the time they were generated.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDT2MSMDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: Info?
) : NDDeviceDashboardInfo<NDT2MSMDashboardInfo.Info>(
    uuid,
    name,
    NDDeviceModel.T2MS_M,
    onlineStatus,
    info
) {
    @JsonClass(generateAdapter = true)
    class Info(
        val previous: Usage?,
        val current: Usage?,
        val generatedAt: Long?
    ) : DashboardInfo {

        /**
         * Satisfies DashboardInfo by returning the nullable generatedAt property unchanged, so it
         * is null whenever the JSON left it out.
         */
        override fun generatedAt(): Long? = generatedAt

        /**
         * Usage amounts are kept as strings exactly as received, not parsed as numbers, and either
         * may be null.
         */
        @JsonClass(generateAdapter = true)
        data class Usage(
            val normalUsage: String?,
            val reverseUsage: String?
        )
    }
}
