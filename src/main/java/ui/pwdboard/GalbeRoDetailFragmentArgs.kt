/*
 * Holds typed navigation arguments with a required deviceUuid and an optional time. fromBundle
 * throws IllegalArgumentException when deviceUuid is absent or null, while an absent time becomes
 * 0. equals and hashCode combine both fields.
 */
package ui.pwdboard

import android.os.Bundle
import androidx.navigation.NavArgs

class GalbeRoDetailFragmentArgs(
    val deviceUuid: String,
    val time: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalbeRoDetailFragmentArgs {
            bundle.setClassLoader(GalbeRoDetailFragmentArgs::class.java.classLoader)
            val __deviceUuid : String?
            if (bundle.containsKey("deviceUuid")) {
                __deviceUuid = bundle.getString("deviceUuid")
                if (__deviceUuid == null) {
                    throw IllegalArgumentException("Argument \"deviceUuid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceUuid\" is missing and does not have an android:defaultValue")
            }
            val __time : Long
            // An absent key falls back to 0; for example, a Bundle holding only deviceUuid "a"
            // gives GalbeRoDetailFragmentArgs(deviceUuid=a, time=0).
            if (bundle.containsKey("time")) {
                __time = bundle.getLong("time")
            } else {
                __time = 0
            }
            return GalbeRoDetailFragmentArgs(__deviceUuid, __time)
        }
    }

    override fun toString(): String {
        return "GalbeRoDetailFragmentArgs(deviceUuid=${deviceUuid}, time=${time})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as GalbeRoDetailFragmentArgs

        if (this.deviceUuid != other.deviceUuid) return false
        if (this.time != other.time) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceUuid.hashCode()
        // This folds time in with the multiplier 31, giving 31 * deviceUuid.hashCode() + 5 when
        // time is 5, so arguments that differ only in time usually hash differently.
        result = 31 * result + time.hashCode()
        return result
    }
}
