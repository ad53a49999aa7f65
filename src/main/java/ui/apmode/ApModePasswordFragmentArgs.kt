/*
 * Holds typed navigation arguments with one non-null uuid. fromBundle rebuilds them from a Bundle
 * and rejects a missing or null value, and equals and hashCode compare uuid by value.
 */
package ui.apmode

import android.os.Bundle
import androidx.navigation.NavArgs

class ApModePasswordFragmentArgs(
    val uuid: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ApModePasswordFragmentArgs {
            // This sets the Bundle's class loader before any value is read, so values stored as
            // app classes can be unpacked.
            bundle.setClassLoader(ApModePasswordFragmentArgs::class.java.classLoader)
            val __uuid : String?
            if (bundle.containsKey("uuid")) {
                __uuid = bundle.getString("uuid")
                if (__uuid == null) {
                    throw IllegalArgumentException("Argument \"uuid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uuid\" is missing and does not have an android:defaultValue")
            }
            return ApModePasswordFragmentArgs(__uuid)
        }
    }

    override fun toString(): String {
        return "APModePasswordFragmentArgs(uuid=${uuid})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ApModePasswordFragmentArgs

        if (this.uuid != other.uuid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        return result
    }
}
