/*
 * Reads the camera detail screen's two required string arguments from a Bundle, rejecting it
 * unless both are present and non-null.
 */
package app.ui.camdetail

import android.os.Bundle
import androidx.navigation.NavArgs

data class CamDetailFragmentArgs(
    val hostUuid: String,
    val deviceUuid: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CamDetailFragmentArgs {
            val kHostUuid: String
            val kDeviceUuid: String
            // Set before any read so values in the bundle resolve against this app's class loader.
            bundle.classLoader = CamDetailFragmentArgs::class.java.classLoader
            // hostUuid is checked first, so a bundle missing both keys reports hostUuid.
            if (!bundle.containsKey("hostUuid")) {
                throw IllegalArgumentException("Required argument \"hostUuid\" is missing and does not have an android:defaultValue")
            } else {
                // A key that exists but maps to null, or to a non-String value, makes getString
                // return null and reaches this second error.
                kHostUuid = bundle.getString("hostUuid")
                    ?: throw IllegalArgumentException("Argument \"hostUuid\" is marked as non-null but was passed a null value.")

                if (!bundle.containsKey("deviceUuid")) {
                    throw IllegalArgumentException("Required argument \"deviceUuid\" is missing and does not have an android:defaultValue")
                } else {
                    kDeviceUuid = bundle.getString("deviceUuid")
                        ?: throw IllegalArgumentException("Argument \"deviceUuid\" is marked as non-null but was passed a null value.")

                }
            }
            return CamDetailFragmentArgs(kHostUuid, kDeviceUuid)
        }
    }
}
