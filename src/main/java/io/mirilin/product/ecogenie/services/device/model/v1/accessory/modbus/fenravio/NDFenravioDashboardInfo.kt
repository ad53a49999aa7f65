/*
 * Holds the dashboard snapshot of a combined unit whose optional Info gathers solar, battery and
 * two T2MSM readings, any of which may be absent. Info.generatedAt picks one timestamp from those
 * parts. isSetting reads the control flag only from the battery part, so the device reports a
 * setting in progress only through its battery reading.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ControllableDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower.NDSolarPowerDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm.NDT2MSMDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDFenravioDashboardInfo(
    uuid: String,
    name: String,
    model: NDDeviceModel,
    onlineStatus: NDDevice.OnlineStatus,
    info: Info?,
) : NDDeviceDashboardInfo<NDFenravioDashboardInfo.Info?>(uuid, name, model, onlineStatus, info),
    ControllableDevice,
    NDECNDeviceDashboardInfo {

    @JsonClass(generateAdapter = true)
    class Info(
        val pv: NDSolarPowerDashboardInfo.Info?,
        val battery: NDStgBatteryDashboardInfo.Info?,
        val t2msLoad: NDT2MSMDashboardInfo.Info?,
        val t2msCt: NDT2MSMDashboardInfo.Info?,
    ) : DashboardInfo {
        // First timestamp reported by any part; the current time when none has one.
        override fun generatedAt(): Long? {
            // The order decides which part wins: with pv null, battery at 1000 and t2msLoad at
            // 2000, the result is 1000. The clock fallback means the method never returns null.
            return pv?.generatedAt()
                ?: battery?.generatedAt()
                ?: t2msLoad?.generatedAt()
                ?: t2msCt?.generatedAt()
                ?: System.currentTimeMillis()
        }
    }

    override fun isSetting() = info?.battery?.isSetting ?: false
}
