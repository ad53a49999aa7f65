/*
 * Holds the one required navigation argument for the detail screen, a device UUID, and rebuilds it
 * from a Bundle. fromBundle either returns an instance with a non-null UUID or throws
 * IllegalArgumentException, so callers never see a partial object. Equality and hashing use only
 * deviceUuid, so two instances with the same UUID are interchangeable.
 */
package app.detail

import android.os.Bundle
import androidx.navigation.NavArgs

class TodayDetailArgs(
    val deviceUuid: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TodayDetailArgs {
            // The bundle's class loader is set before any value is read, so unmarshalling uses the
            // loader that loaded this class.
            bundle.classLoader = TodayDetailArgs::class.java.classLoader
            // A missing key and a key that maps to null are checked separately, so each case gets
            // its own error message.
            return if (bundle.containsKey("deviceUuid")) {
                val deviceUuid = bundle.getString("deviceUuid")
                if (deviceUuid != null) {
                    TodayDetailArgs(deviceUuid)
                } else {
                    throw IllegalArgumentException("Argument \"deviceUuid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceUuid\" is missing and does not have an android:defaultValue")
            }
        }
    }

    override fun toString() = "HVSMTodayDetailFragmentArgs(deviceUuid=$deviceUuid)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is TodayDetailArgs) return false
        if (deviceUuid != other.deviceUuid) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return deviceUuid.hashCode()
    }
}
