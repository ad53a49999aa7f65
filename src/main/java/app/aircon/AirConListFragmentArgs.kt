/*
 * Rebuilds the list screen's brand arguments from a Bundle. brandId and brandName are required: if
 * either key is missing, or either value is null, fromBundle throws. brandDescription is the only
 * argument that falls back to an empty string when absent.
 */
package app.aircon

import android.os.Bundle
import androidx.navigation.NavArgs

data class AirConListFragmentArgs(
        val brandId: String,
        val brandName: String,
        val brandDescription: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AirConListFragmentArgs {
            bundle.classLoader = AirConListFragmentArgs::class.java.classLoader
            val __brandId : String
            if (bundle.containsKey("brandId")) {
                __brandId = bundle.getString("brandId")
                        ?: throw IllegalArgumentException("Argument \"brandId\" is marked as non-null but was passed a null value.")
            } else {
                // Unlike ACSetupGuideFragmentArgs, a missing key here is an error rather than a
                // default.
                throw IllegalArgumentException("Required argument \"brandId\" is" +
                        " missing and does not have an android:defaultValue")
            }
            val __brandName : String
            if (bundle.containsKey("brandName")) {
                __brandName = bundle.getString("brandName")
                        ?: throw IllegalArgumentException("Argument \"brandName\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"brandName\" is" +
                        " missing and does not have an android:defaultValue")
            }
            val __brandDescription : String
            if (bundle.containsKey("brandDescription")) {
                __brandDescription = bundle.getString("brandDescription")
                        ?: throw IllegalArgumentException("Argument \"brandDescription\" is marked as non-null but was passed a null value.")
            } else {
                // The constructor itself has no defaults, so this empty fallback exists only on
                // the Bundle path.
                __brandDescription = ""
            }
            // For example, a bundle holding only brandId "x" and brandName "y" yields
            // AirConListFragmentArgs("x", "y", "").
            return AirConListFragmentArgs(__brandId,
                    __brandName,
                    __brandDescription)
        }
    }
}
