/*
 * Reads the activity's navigation arguments from a Bundle: uuid must be present and non-null or an
 * IllegalArgumentException is thrown, while setupFinished is optional.
 */
package app.devicelocation

import android.os.Bundle
import androidx.navigation.NavArgs

public data class DeviceLocationActivityArgs(
  public val uuid: String,
  public val setupFinished: Boolean
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DeviceLocationActivityArgs {
      // Sets the class loader before reading so any parcelled values resolve against this app's
      // classes.
      bundle.classLoader = DeviceLocationActivityArgs::class.java.classLoader
      val __uuid : String?
      if (bundle.containsKey("uuid")) {
        // getString returns null when the key holds null or a non-string value, and that null is
        // rejected below.
        __uuid = bundle.getString("uuid")
        if (__uuid == null) {
          throw IllegalArgumentException("Argument \"uuid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"uuid\" is missing and does not have an android:defaultValue")
      }
      val __setupFinished : Boolean
      if (bundle.containsKey("setupFinished")) {
        __setupFinished = bundle.getBoolean("setupFinished")
      } else {
        // A missing setupFinished key defaults to true, not false.
        __setupFinished = true
      }
      return DeviceLocationActivityArgs(__uuid, __setupFinished)
    }
  }
}
