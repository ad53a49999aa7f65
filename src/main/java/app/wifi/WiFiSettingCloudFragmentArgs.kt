/*
 * Wraps one required string argument, uuid, and recreates it from a Bundle.
 */
package app.wifi

import android.os.Bundle
import androidx.navigation.NavArgs

data class WiFiSettingCloudFragmentArgs(
    val uuid: String

) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WiFiSettingCloudFragmentArgs {
            bundle.classLoader = WiFiSettingCloudFragmentArgs::class.java.classLoader
            val __uuid : String?
            if (bundle.containsKey("uuid")) {
                // getString gives null both for a stored null and for a non-string value under the
                // key; either way the check throws, as does a missing key below.
                __uuid = bundle.getString("uuid")
                if (__uuid == null) {
                    throw IllegalArgumentException("Argument \"uuid\" is marked as non-null but was passed a null value.")
                }
            } else {

                throw IllegalArgumentException("Required argument \"uuid\" is missing and does not have an android:defaultValue")
            }
            return WiFiSettingCloudFragmentArgs(__uuid)

        }

    }
}
