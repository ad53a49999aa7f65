/*
 * Holds the one required argument of a navigation destination and rebuilds it from a Bundle.
 */
package app.fenravio

import android.os.Bundle
import androidx.navigation.NavArgs

data class FenravioBatteryFragmentArgs(
  val deviceUuid: String,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FenravioBatteryFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read.
      bundle.classLoader = FenravioBatteryFragmentArgs::class.java.classLoader
      val __deviceUuid : String
      // A missing key and a key holding null both throw IllegalArgumentException, so senders must
      // put a non-null deviceUuid string.
      if (bundle.containsKey("deviceUuid")) {
        __deviceUuid = bundle.getString("deviceUuid")
            ?: throw IllegalArgumentException("Argument \"deviceUuid\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"deviceUuid\" is missing and does not have an android:defaultValue")
      }
      return FenravioBatteryFragmentArgs(__deviceUuid)
    }
  }
}
