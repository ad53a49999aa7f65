/*
 * A closed set of battery control modes; each one is a singleton that supplies the string resource
 * for its own label through ModeLabel.
 */
package device.battery

import io.mirilin.ecogenie.feneecohome.R

sealed class BatteryControlMode : ModeLabel {
    object ChargeMode : BatteryControlMode() {
        override val labelResId = R.string.device_control_charge
    }
    object DischargeMode : BatteryControlMode() {
        override val labelResId = R.string.device_control_discharge
    }
    object RapidChargeMode : BatteryControlMode() {
        override val labelResId = R.string.device_control_rapid_charge
    }
    object StandbyMode : BatteryControlMode() {
        override val labelResId = R.string.device_control_standby
    }
    object AutoMode : BatteryControlMode() {
        override val labelResId = R.string.device_control_auto_mode
    }
    /**
     * The catch-all mode: BatteryModeResolver returns it for any status other than the five named
     * ones.
     */
    object OtherMode : BatteryControlMode() {
        override val labelResId = R.string.device_control_others
    }
}
