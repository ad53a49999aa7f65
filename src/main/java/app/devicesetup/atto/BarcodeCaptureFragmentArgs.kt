/*
 * Rebuilds the barcode-capture arguments from a Bundle: fromBundle takes showButton when the key
 * is present and false otherwise, matching the constructor default.
 */
package app.devicesetup.atto

import android.os.Bundle

import androidx.navigation.NavArgs

data class BarcodeCaptureFragmentArgs(
  val showButton: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BarcodeCaptureFragmentArgs {
      bundle.classLoader = BarcodeCaptureFragmentArgs::class.java.classLoader
      val __showButton : Boolean
      if (bundle.containsKey("showButton")) {
        __showButton = bundle.getBoolean("showButton")
      } else {
        __showButton = false
      }
      return BarcodeCaptureFragmentArgs(__showButton)
    }
  }
}
