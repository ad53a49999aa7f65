/*
 * Maps each channel category to its localized display label from string resources.
 */
package bratelin

import android.content.Context
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.bratelin.data.ChannelCategory

fun ChannelCategory.getCategoryLabel(ctx: Context): String {
    // With no else branch, a new ChannelCategory value fails to compile until it gets a label
    // here.
    return when (this) {
        ChannelCategory.AirCon -> ctx.getString(R.string.str_set_ecn_scan_aircon)
        ChannelCategory.EcoCute -> ctx.getString(R.string.str_set_ecn_scan_ecocute)
        ChannelCategory.EVMonoCharger -> ctx.getString(R.string.str_set_ecn_scan_evmonocharger)
        ChannelCategory.Others -> ctx.getString(R.string.device_settings_others)
    }
}
