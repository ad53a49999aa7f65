/*
 * Control command for a storage battery that carries a single working-operation mode. Its
 * companion offers ready-made shared commands for charging, discharging, standby and auto.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.EcnControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryControls.WorkingOperationStatus
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryControls.WorkingOperationStatus.CHARGING
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryControls.WorkingOperationStatus.DISCHARGING

@JsonClass(generateAdapter = true)
class NDStgBatteryControlConfig(
  val operationMode: WorkingOperationStatus
) : EcnControlConfig() {
  /**
   * Only four of the nine statuses have prebuilt instances; any other status, such as TEST, needs
   * a new NDStgBatteryControlConfig.
   */
  companion object {
    val CHARGE = NDStgBatteryControlConfig(CHARGING)
    val DISCHARGE = NDStgBatteryControlConfig(DISCHARGING)
    val STANDBY = NDStgBatteryControlConfig(WorkingOperationStatus.STANDBY)
    val AUTO = NDStgBatteryControlConfig(WorkingOperationStatus.AUTO)
  }
}
