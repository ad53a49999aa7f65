/*
 * Navigates from device entry to the ObreVel activity with the device id and an optional host id,
 * stored as strings under uuid and hostUuid.
 */
package app.navigation.deviceentry

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

data class ActionDeviceEntryToObreVelActivity(
    val uuid: String,
    val hostUuid: String?
): NavDirections {
    override val actionId: Int
        get() = R.id.action_deviceEntry_to_obreVelActivity
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("uuid", this.uuid)
            // A null hostUuid is still written, as a null value under its key.
            result.putString("hostUuid", this.hostUuid)
            return result
        }
}
