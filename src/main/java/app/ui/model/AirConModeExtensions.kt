/*
 * Maps air conditioner operation modes and air flow rates to drawable and string resources for
 * display. A mode's label is found at runtime by building a resource name from its mode value, and
 * a fixed label is used when no such resource exists.
 */
package app.ui.model

import android.content.Context

import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConControls

/**
 * Any mode outside the six listed here gets no icon.
 */
fun NDAirConControls.OperationMode.toIconRes(): Int? = when (this) {
    NDAirConControls.OperationMode.AUTO -> R.drawable.ic_aircon_auto
    NDAirConControls.OperationMode.AC -> R.drawable.ic_aircon_ac
    NDAirConControls.OperationMode.HEATING -> R.drawable.ic_aircon_heat
    NDAirConControls.OperationMode.DRY -> R.drawable.ic_aircon_dry
    NDAirConControls.OperationMode.FAN -> R.drawable.ic_aircon_fan
    NDAirConControls.OperationMode.OTHER -> R.drawable.ic_aircon_other
    else -> null
}

fun NDAirConControls.OperationMode.toDisplayName(context: Context): String {
    val key = "device_control_aircon_mode_${mode}"
    // getIdentifier returns 0 when no string resource has that name, for example a mode value with
    // no matching device_control_aircon_mode_ entry.
    val resId = context.resources.getIdentifier(key, "string", context.packageName)
    return if (resId == 0) {
        context.getString(R.string.device_control_aircon_mode_64) // falls back to the "other" mode label
    } else {
        context.getString(resId)
    }
}

/** Air flow rates have no icon of their own. */
fun NDAirConControls.AirFlowRate.toIconRes(): Int? = null

/** "Auto", or the level's number (Level3 shows as level 3). */
fun NDAirConControls.AirFlowRate.toDisplayName(context: Context): String = when (this) {
    // Other levels pass their ordinal as the format argument, so the number shown depends on the
    // enum's declaration order.
    NDAirConControls.AirFlowRate.Auto -> context.getString(R.string.device_control_auto_mode)
    else -> context.getString(R.string.device_control_fan_level, ordinal)
}
