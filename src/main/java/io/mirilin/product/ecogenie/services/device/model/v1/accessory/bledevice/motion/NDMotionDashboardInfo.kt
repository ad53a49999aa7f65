/*
 * Holds a motion sensor's dashboard summary with the model fixed to MOTION: identity and online
 * status, plus an optional Info with battery text, a motion value and the time the summary was
 * generated.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDMotionDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: Info? = null,
) : NDDeviceDashboardInfo<NDMotionDashboardInfo.Info>(uuid, name, NDDeviceModel.MOTION, onlineStatus, info) {

    @JsonClass(generateAdapter = true)
    class Info(
        val battery: String?,
        val motion: Long?,
        val generatedAt: Long?,
    ) : DashboardInfo {
        /**
         * Lets DashboardInfo consumers read the generation time without knowing this concrete
         * type.
         */
        override fun generatedAt(): Long? = generatedAt
    }
}
