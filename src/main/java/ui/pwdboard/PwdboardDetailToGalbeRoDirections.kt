/*
 * Describes a navigation action from the pwdboard detail screen to the GalbeRo detail screen,
 * carrying deviceUuid and time. arguments builds a new Bundle each time it is read, and equals and
 * hashCode use both fields, so instances with equal values are interchangeable.
 */
package ui.pwdboard

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

class PwdboardDetailToGalbeRoDirections(
    val deviceUuid: String,
    val time: Long
) : NavDirections {
    override val actionId: Int = R.id.action_pwdboardDetailFragment_to_galbeRoDetailFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Keys must match GalbeRoDetailFragmentArgs.fromBundle, where deviceUuid is
            // required and time falls back to 0.
            result.putString("deviceUuid", this.deviceUuid)
            // time is always written here, so the receiver's fallback of 0 applies only to Bundles
            // built elsewhere.
            result.putLong("time", this.time)
            return result
        }

    override fun toString(): String {
        return "ActionPwdboardDetailFragmentToGalbeRoDetailFragment(deviceUuid=${deviceUuid}, time=${time})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as PwdboardDetailToGalbeRoDirections

        if (this.deviceUuid != other.deviceUuid) return false
        if (this.time != other.time) return false

        return true
    }

    /**
     * This mirrors equals, so instances with the same deviceUuid and time act as one key in
     * hash-based collections.
     */
    override fun hashCode(): Int {
        var result = deviceUuid.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }
}
