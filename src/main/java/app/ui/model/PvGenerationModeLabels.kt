/*
 * Maps a PV generation mode to its localized display label, using string resources from the given
 * context.
 */
package app.ui.model

import android.content.Context
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater.NDHybridEcocuteControls.PVGenerationMode

fun PVGenerationMode.getModeLabel(context: Context): String {
    // Only the four listed modes have a string resource. Any other mode is shown as a plain dash
    // instead of failing.
    return when (this) {
        PVGenerationMode.MODE_OFF -> context.getString(R.string.mode_off)
        PVGenerationMode.HOUSEHOLD_CONSUMPTION -> context.getString(R.string.mode_household_consumption)
        PVGenerationMode.PRIORITIZING_ELECTRICITY -> context.getString(R.string.mode_prioritizing_elec_sales)
        PVGenerationMode.ECONOMIC -> context.getString(R.string.mode_eco_efficiency)
        else -> "-"
    }
}
