/*
 * Navigation arguments carrying a required device UUID; fromBundle rebuilds them from a Bundle and
 * throws IllegalArgumentException on a missing key or a null value.
 */
package lorderio

import android.os.Bundle
import androidx.navigation.NavArgs

data class LordeRioFragmentArgs(
    val deviceUuid: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LordeRioFragmentArgs {
            // Set before any read so the bundle unmarshals with this class's loader.
            bundle.classLoader = LordeRioFragmentArgs::class.java.`classLoader`
            if (!bundle.containsKey("deviceUuid")) {
                throw IllegalArgumentException("Required argument \"deviceUuid\" is missing and does not have an android:defaultValue")
            }
            return LordeRioFragmentArgs(bundle.getString("deviceUuid") ?: throw IllegalArgumentException("Argument \"deviceUuid\" is marked as non-null but was passed a null value."))
        }
    }
}
