/*
 * Carries a thermo device's dashboard snapshot: device identity and online status, plus an
 * optional Info holding battery, temperature and humidity as text and the time the snapshot was
 * made.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDThermoDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: Info?
) : NDDeviceDashboardInfo<NDThermoDashboardInfo.Info>(uuid, name, NDDeviceModel.THERMO, onlineStatus, info) {
    @JsonClass(generateAdapter = true)
    class Info(
        val battery: String?,
        val temperature: String?,
        val humidity: String?,
        val generatedAt: Long?
    ) : DashboardInfo {
        /**
         * Exposes the nullable generatedAt field through the DashboardInfo interface, so it can be
         * read through that type.
         */
        override fun generatedAt(): Long? = generatedAt
    }
}
