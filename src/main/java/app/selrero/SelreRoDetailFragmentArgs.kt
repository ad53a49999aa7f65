/*
 * Carries the single required navigation argument, a device UUID string, and rebuilds it from a
 * Bundle.
 */
package app.selrero

import android.os.Bundle
import androidx.navigation.NavArgs

data class SelreRoDetailFragmentArgs(
    val deviceUuid: String

) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelreRoDetailFragmentArgs {
            bundle.classLoader = SelreRoDetailFragmentArgs::class.java.classLoader
            val __deviceUuid : String?
            if (bundle.containsKey("deviceUuid")) {
                __deviceUuid = bundle.getString("deviceUuid")
                if (__deviceUuid == null) {
                    throw IllegalArgumentException("Argument \"deviceUuid\" is marked as non-null but was passed a null value.")
                }
            } else {

                throw IllegalArgumentException("Required argument \"deviceUuid\" is missing and does not have an android:defaultValue")
            }
            return SelreRoDetailFragmentArgs(__deviceUuid)

        }

    }
}
