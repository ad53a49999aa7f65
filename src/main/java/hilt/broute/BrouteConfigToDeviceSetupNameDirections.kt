/*
 * Describes one navigation action from the broute config screen to the device setup name screen.
 * It packs a uuid, an optional host uuid and a name into the Bundle that the navigation component
 * reads, and compares by those three values.
 */
package hilt.broute

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

class BrouteConfigToDeviceSetupNameDirections(
    private val uuid: String,
    private val hostUuid: String?,
    private val name: String
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_brouteConfigFragment_to_deviceSetupNameFragment

    override val arguments: Bundle
        get() {
            // Each read builds a fresh Bundle, so callers never share one; hostUuid may be stored
            // as null.
            val result = Bundle()
            result.putString("uuid", uuid)
            result.putString("hostUuid", hostUuid)
            result.putString("name", name)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        // The class check above makes sure other is this type, so the non-null assertion below
        // cannot fail.
        val that = other as BrouteConfigToDeviceSetupNameDirections?
        if (uuid != that!!.uuid) return false
        if (hostUuid != that.hostUuid) return false
        if (name != that.name) return false
        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        // hostUuid is nullable, and Kotlin's hashCode() on a null value returns 0 instead of
        // throwing.
        result = 31 * result + hostUuid.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionBrouteConfigFragmentToDeviceSetupNameFragment(uuid=" + uuid + ", hostUuid=" + hostUuid + ", name=" + name + ")"
    }
}
