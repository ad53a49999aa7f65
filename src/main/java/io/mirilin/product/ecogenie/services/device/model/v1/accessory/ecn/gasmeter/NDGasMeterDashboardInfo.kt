/*
 * Gas-meter dashboard summary that fixes the model to GasMeter in NDDeviceDashboardInfo and also
 * implements the NDECNDeviceDashboardInfo interface. The info payload may be null. The nested Info
 * carries only an optional timestamp, which it returns through DashboardInfo.generatedAt().
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.gasmeter

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDGasMeterDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: Info?,
    ) :
    NDDeviceDashboardInfo<NDGasMeterDashboardInfo.Info>(
        uuid, name, NDDeviceModel.GasMeter, onlineStatus, info
    ), NDECNDeviceDashboardInfo{
    @JsonClass(generateAdapter = true)
    class Info(
        val generatedAt: Long?,
    ) : DashboardInfo {
        override fun generatedAt(): Long? = generatedAt
    }
}
