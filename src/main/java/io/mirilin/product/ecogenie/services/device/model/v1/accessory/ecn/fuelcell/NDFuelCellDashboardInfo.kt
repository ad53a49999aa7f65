/*
 * Models a fuel cell's dashboard snapshot as an NDDeviceDashboardInfo fixed to FUEL_CELL. Its
 * optional Info payload holds electricity readings, a generation status and the time the readings
 * were generated. Every Info field is nullable, so partial readings can be represented.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import serialization.SerializedNameProvider

@JsonClass(generateAdapter = true)
class NDFuelCellDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: Info?
) : NDDeviceDashboardInfo<NDFuelCellDashboardInfo.Info>(
    uuid,
    name,
    NDDeviceModel.FUEL_CELL,
    onlineStatus,
    info
), NDECNDeviceDashboardInfo {

    @JsonClass(generateAdapter = true)
    class Info(
        val instanceElectricity: String?, //瞬時計測値
        val powerGenerationStatus: PowerGenerationStatus?,//運転状料
        val previous: Electricity?,
        val current: Electricity?,//現在積算値
        val generatedAt: Long?,
    ) : DashboardInfo {
        /**
         * Exposes the reading time through the DashboardInfo interface. It is null when the source
         * omitted it.
         */
        override fun generatedAt(): Long? {
            return generatedAt
        }

        @JsonClass(generateAdapter = true)
        data class Electricity(
            @Json(name = "generatedElectricity")
            val generated: String?,//発電量
        )
    }

    /**
     * Each constant carries its wire code in status, which is also returned as serializedName.
     * Because generateAdapter is false, no adapter is generated for this enum.
     */
    @JsonClass(generateAdapter = false)
    enum class PowerGenerationStatus(val status: String) : SerializedNameProvider {
        GENERATING("65"), //発電中
        IDLING("69"), //アイドリング中
        STOPPING("68"), //停止中
        STARTING("67"), //起動中
        STOP("66"); //待機中

        override val serializedName: String get() {
            return status
        }

        companion object {
            fun fromStatus(status: String): PowerGenerationStatus {
                // Scans the five constants in order. A code that matches none of them makes first
                // throw NoSuchElementException instead of returning null.
                return values().first { it.status == status }
            }
        }
    }
}
