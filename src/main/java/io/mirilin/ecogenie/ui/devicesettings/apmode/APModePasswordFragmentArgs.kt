/*
 * Carries the uuid argument of the AP mode password screen in and out of a navigation Bundle under
 * the key "uuid", so fromBundle reads what toBundle writes.
 */
package io.mirilin.ecogenie.ui.devicesettings.apmode

import android.os.Bundle
import androidx.navigation.NavArgs

data class APModePasswordFragmentArgs(val uuid: String) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("uuid", this.uuid)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): APModePasswordFragmentArgs {
            bundle.classLoader = APModePasswordFragmentArgs::class.java.classLoader
            // A missing key and a null value are checked separately, and either one throws
            // IllegalArgumentException, so no args object is ever built without a uuid.
            if (!bundle.containsKey("uuid")) {
                throw IllegalArgumentException("Required argument \"uuid\" is missing and does not have an android:defaultValue")
            }
            val uuid = bundle.getString("uuid")
                ?: throw IllegalArgumentException("Argument \"uuid\" is marked as non-null but was passed a null value.")
            return APModePasswordFragmentArgs(uuid)
        }
    }
}
