/*
 * Defines the dashboard payload for a Taipower meter: NDTaipowerDashboardInfo pins the base model
 * to TAIPOWER_METER and carries an optional Info. Info holds previous and current Usage readings
 * plus a generatedAt stamp, which it exposes to DashboardInfo through a function.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDTaipowerDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: Info?,
) : NDDeviceDashboardInfo<NDTaipowerDashboardInfo.Info>(
    uuid, name,
    model = NDDeviceModel.TAIPOWER_METER,
    onlineStatus = onlineStatus,
    info = info
) {

    /**
     * Every field is nullable, so a partial or empty JSON object still builds an Info.
     */
    @JsonClass(generateAdapter = true)
    class Info(
        val previous: Usage?,
        val current: Usage?,
        val generatedAt: Long?
    ) : DashboardInfo {

        override fun generatedAt(): Long? = generatedAt

        @JsonClass(generateAdapter = true)
        data class Usage(
            val normalUsage: String?,
            val reverseUsage: String?,
        )
    }
}
