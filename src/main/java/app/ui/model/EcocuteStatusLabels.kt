/*
 * Turns a water heater status into its label by building a string resource name from the status
 * value at runtime.
 */
package app.ui.model

import android.content.Context

import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteControls

fun NDEcocuteControls.WaterHeaterStatus.heaterStatusLabel(context: Context): String {
    val key = "device_ecocute_heater_status_${status}"
    val resId = context.resources.getIdentifier(key, "string", context.packageName)
    // A value of 0 means no resource has that name, so the fixed fallback label is used.
    return if (resId == 0) {
        context.getString(R.string.device_ecocute_heater_status_66)
    } else {
        context.getString(resId)
    }
}
