/*
 * Navigates from device entry to location settings, carrying the device id and whether setup has
 * finished under the keys uuid and setupFinished.
 */
package app.navigation.deviceentry

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

data class ActionDeviceEntryToLocationSettingActivity(
        val uuid: String,
        val setupFinished: Boolean
): NavDirections {
    override val actionId: Int
        get() = R.id.action_deviceEntry_to_locationSettingActivity
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("uuid", this.uuid)
            result.putBoolean("setupFinished", this.setupFinished)
            return result
        }
}
