/*
 * Carries the dashboard snapshot of a solar power device: a fixed SOLAR_PW model, identity and
 * online status, plus an optional Info payload that types the NDDeviceDashboardInfo base.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDSolarPowerDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: NDSolarPowerDashboardInfo.Info?
) : NDDeviceDashboardInfo<NDSolarPowerDashboardInfo.Info>(uuid, name, NDDeviceModel.SOLAR_PW, onlineStatus, info), NDECNDeviceDashboardInfo {

    /**
     * Every reading is nullable, so a partial or empty payload still yields an Info.
     */
    @JsonClass(generateAdapter = true)
    class Info(
        val instanceElectricity: String?,
        val generatedElectricity: String?,
        val generatedElectricityDiff: String?,
        val weather: Weather?,
        val generatedAt: Long?
    ) : DashboardInfo {
        /**
         * Exposes the optional generatedAt field through DashboardInfo; null when the payload
         * carried no timestamp.
         */
        override fun generatedAt(): Long? {
            return generatedAt
        }
    }

    /**
     * Both fields are required by the constructor, unlike the nullable fields of Info.
     */
    @JsonClass(generateAdapter = true)
    class Weather(
        val icon: Int,
        val text: String
    )
}
