/*
 * Holds typed navigation arguments with one required deviceUuid string. fromBundle reads it from a
 * Bundle and throws IllegalArgumentException when the key is absent or its value is null. equals
 * and hashCode depend only on deviceUuid.
 */
package ui.battery

import android.os.Bundle
import androidx.navigation.NavArgs

class RenbeNoFragmentArgs(
    val deviceUuid: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RenbeNoFragmentArgs {
            bundle.setClassLoader(RenbeNoFragmentArgs::class.java.classLoader)
            val __deviceUuid : String?
            if (bundle.containsKey("deviceUuid")) {
                __deviceUuid = bundle.getString("deviceUuid")
                if (__deviceUuid == null) {
                    throw IllegalArgumentException("Argument \"deviceUuid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceUuid\" is missing and does not have an android:defaultValue")
            }
            return RenbeNoFragmentArgs(__deviceUuid)
        }
    }

    override fun toString(): String {
        return "RenbeNoFragmentArgs(deviceUuid=${deviceUuid})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as RenbeNoFragmentArgs

        if (this.deviceUuid != other.deviceUuid) return false

        return true
    }

    /**
     * This equals the hash of deviceUuid, which keeps it consistent with equals comparing only
     * that field.
     */
    override fun hashCode(): Int {
        var result = deviceUuid.hashCode()
        return result
    }
}
