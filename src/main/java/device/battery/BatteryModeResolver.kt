/*
 * Maps a raw battery status string to a BatteryControlMode label. It first converts the string
 * with WorkingOperationStatus.fromStatus and then matches the five known statuses.
 */
package device.battery

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryControls

class BatteryModeResolver : ModeResolver {
    override fun resolve(value: String): ModeLabel {
        // Anything outside CHARGING, DISCHARGING, RAPID_CHARGING, STANDBY and AUTO falls to
        // OtherMode.
        return when (NDStgBatteryControls.WorkingOperationStatus.fromStatus(value)) {
            NDStgBatteryControls.WorkingOperationStatus.CHARGING -> BatteryControlMode.ChargeMode
            NDStgBatteryControls.WorkingOperationStatus.DISCHARGING -> BatteryControlMode.DischargeMode
            NDStgBatteryControls.WorkingOperationStatus.RAPID_CHARGING -> BatteryControlMode.RapidChargeMode
            NDStgBatteryControls.WorkingOperationStatus.STANDBY -> BatteryControlMode.StandbyMode
            NDStgBatteryControls.WorkingOperationStatus.AUTO -> BatteryControlMode.AutoMode
            else -> BatteryControlMode.OtherMode
        }
    }
}
