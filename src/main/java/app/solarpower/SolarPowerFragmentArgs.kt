/*
 * Navigation arguments for the solar power screen, carrying a host UUID and a device UUID.
 * fromBundle reads both from a Bundle and throws IllegalArgumentException when either key is
 * absent or maps to null, so a built instance always holds two non-null strings.
 */
package app.solarpower

import android.os.Bundle
import androidx.navigation.NavArgs

data class SolarPowerFragmentArgs(
    val hostUuid: String,
    val deviceUuid: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SolarPowerFragmentArgs {
            // Sets the Bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.setClassLoader(SolarPowerFragmentArgs::class.java.classLoader)
            val hostUuid : String?
            if (bundle.containsKey("hostUuid")) {
                hostUuid = bundle.getString("hostUuid")
                if (hostUuid == null) {
                    throw IllegalArgumentException("Argument \"hostUuid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"hostUuid\" is missing and does not have an android:defaultValue")
            }
            // deviceUuid goes through the same two checks as hostUuid.
            val deviceUuid : String?
            if (bundle.containsKey("deviceUuid")) {
                deviceUuid = bundle.getString("deviceUuid")
                if (deviceUuid == null) {
                    throw IllegalArgumentException("Argument \"deviceUuid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceUuid\" is missing and does not have an android:defaultValue")
            }
            // Both values are known to be non-null here, because each null or missing case has
            // already thrown.
            return SolarPowerFragmentArgs(hostUuid, deviceUuid)
        }
    }
}
