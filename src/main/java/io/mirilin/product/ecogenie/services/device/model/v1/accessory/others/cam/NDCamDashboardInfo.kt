/*
 * Carries dashboard data for a camera device, with the model fixed to CAM. An optional Info holds
 * the latest video, thumbnail and upload time.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDCamDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: Info?
) : NDDeviceDashboardInfo<NDCamDashboardInfo.Info>(uuid, name, NDDeviceModel.CAM, onlineStatus, info) {
    @JsonClass(generateAdapter = true)
    class Info(
        val id: String,
        val videoUrl: String?,
        val thumbnailUrl: String?,
        val uploadAt: Long?
    ) : DashboardInfo {
        /**
         * Reports the upload time as the generation time, so it is null whenever uploadAt is null;
         * no other timestamp is consulted.
         */
        override fun generatedAt(): Long? {
            return uploadAt
        }
    }
}
