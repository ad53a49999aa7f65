/*
 * Navigation action to the AP mode password screen that carries the device uuid.
 */
package app.devicesettings

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

class AttoNetworkSettingToApModePasswordAction(val uuid: String) : NavDirections {

    override val actionId = R.id.action_attoNetworkSettingFragment_to_APModePasswordFragment

    /**
     * Builds a new Bundle on each read, with the uuid under the key "uuid".
     */
    override val arguments get() = Bundle().apply {
        putString("uuid", uuid)
    }

    override fun toString() =
        "ActionAttoNetworkSettingFragmentToAPModePasswordFragment(uuid=$uuid)"

    /**
     * Two actions are equal when their uuids match, and hashCode below uses only uuid to stay
     * consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is AttoNetworkSettingToApModePasswordAction) return false
        if (uuid != other.uuid) return false
        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        return result
    }
}
