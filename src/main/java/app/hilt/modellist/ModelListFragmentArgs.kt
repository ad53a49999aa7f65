/*
 * Reads the required integer "brandId" navigation argument from a Bundle into this data class,
 * failing with IllegalArgumentException when the key is absent.
 */
package app.hilt.modellist

import android.os.Bundle
import androidx.navigation.NavArgs

data class ModelListFragmentArgs(
    val brandId: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ModelListFragmentArgs {
            bundle.setClassLoader(ModelListFragmentArgs::class.java.classLoader)
            val __brandId : Int
            // The key check matters because getInt would return 0 for a missing key instead of
            // failing.
            if (bundle.containsKey("brandId")) {
                __brandId = bundle.getInt("brandId")
            } else {
                throw IllegalArgumentException("Required argument \"brandId\" is missing and does not have an android:defaultValue")
            }
            return ModelListFragmentArgs(__brandId)
        }
    }
}
