/*
 * Describes navigation from the device entry screen to the Broute ID activity, passing both ids as
 * strings under the keys uuid and hostUuid.
 */
package app.navigation.deviceentry

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

data class ActionDeviceEntryToBrouteIdActivity(
        val uuid: String,
        val hostUuid: String
): NavDirections {
    override val actionId: Int
        get() = R.id.action_deviceEntry_to_brouteIdActivity
    override val arguments: Bundle
        get() {
            // A new Bundle is built on each read of arguments.
            val result = Bundle()
            result.putString("uuid", this.uuid)
            result.putString("hostUuid", this.hostUuid)
            return result
        }
}
