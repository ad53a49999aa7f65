/*
 * Maps each supported NDDeviceModel to the string resource used as its display name.
 */
package app.ui.model

import androidx.annotation.StringRes

import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel.*

@StringRes
fun NDDeviceModel.toStringRes(): Int = when (this) {
    CUBE -> R.string.device_gateway
    ATTO -> R.string.device_atto
    SMART_METER -> R.string.device_smeter
    THERMO -> R.string.device_thermo
    MOTION -> R.string.device_motion
    BEEP -> R.string.device_beep
    CAM -> R.string.device_cam
    // From STG_BATTERY on, the labels come from str_set_ecn_scan_ strings rather than device_
    // strings.
    STG_BATTERY -> R.string.str_set_ecn_scan_battery
    SOLAR_PW -> R.string.str_set_ecn_scan_pv
    PWD_BOARD -> R.string.str_set_ecn_scan_pwdboard
    AIR_CONDITIONER -> R.string.str_set_ecn_scan_aircon
    EV_CHARGER -> R.string.str_set_ecn_scan_selrero
    EV_MONO_CHARGER -> R.string.str_set_ecn_scan_evmonocharger
    ECOCUTE -> R.string.str_set_ecn_scan_ecocute
    FUEL_CELL -> R.string.str_set_ecn_scan_fuelcell
    else -> {
        // Any model not listed above throws IllegalStateException naming its raw value, so callers
        // should pass only supported models.
        throw IllegalStateException("$raw device type name is not exist.")
    }
}
