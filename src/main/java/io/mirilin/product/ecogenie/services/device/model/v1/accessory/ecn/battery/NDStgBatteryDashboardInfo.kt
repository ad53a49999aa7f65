/*
 * Dashboard snapshot of a storage battery: identity, online status and an optional Info block,
 * with the model fixed to STG_BATTERY. The outer object answers isSetting by asking its Info. Info
 * answers from its own flag, which is read from the JSON member "loading".
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ControllableDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnControlStatus
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

  @JsonClass(generateAdapter = true)
  class NDStgBatteryDashboardInfo(
      uuid: String,
      name: String,
      onlineStatus: NDDevice.OnlineStatus,
      info: NDStgBatteryDashboardInfo.Info?
  ) : NDDeviceDashboardInfo<NDStgBatteryDashboardInfo.Info>(
    uuid = uuid,
    name = name,
    model = NDDeviceModel.STG_BATTERY,
    onlineStatus = onlineStatus,
    info = info
  ), ControllableDevice, NDECNDeviceDashboardInfo {

    /**
     * Returns false both when info is null and when info holds no flag.
     */
    override fun isSetting(): Boolean {
      return info?.isSetting() ?: false
    }
    @JsonClass(generateAdapter = true)
    class Info(
        val workingOperationStatus: NDStgBatteryControls.WorkingOperationStatus?,
        val operationMode: String?,
        val storedElectricity: String?,
        val storedElectricityPercent: String?,
        val storedElectricityAmpereHour: String?,
        @Json(name = "loading") val isSetting: Boolean?,
        val status: NDEcnControlStatus? = null,
        val generatedAt: Long?
    ) : DashboardInfo, ControllableDevice {
      /**
       * A null flag, meaning "loading" was absent or null, counts as not setting.
       */
      override fun isSetting(): Boolean {
        return isSetting ?: false
      }

      /**
       * Passes the stored timestamp through unchanged, including null.
       */
      override fun generatedAt(): Long? {
        return generatedAt
      }
    }
  }
