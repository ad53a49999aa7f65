/*
 * Describes a navigation action that carries a required uuid string. actionId names the
 * guide-to-password action, and arguments builds a new Bundle each time it is read. Equality and
 * hashing use uuid alone, so two instances with the same uuid are interchangeable.
 */
package ui.apmode

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

class ApModeGuideToPasswordDirections(
    val uuid: String
) : NavDirections {
    override val actionId: Int = R.id.action_apModeGuideFragment_to_apModePasswordFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // This key must match the one ApModePasswordFragmentArgs.fromBundle reads, or that
            // call throws for a missing argument.
            result.putString("uuid", this.uuid)
            return result
        }

    override fun toString(): String {
        return "ActionApModeGuideFragmentToApModePasswordFragment(uuid=${uuid})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ApModeGuideToPasswordDirections

        if (this.uuid != other.uuid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        return result
    }
}
