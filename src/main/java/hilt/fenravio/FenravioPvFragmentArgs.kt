/*
 * Carries the two required string arguments for the PV fragment, a device uuid and a host uuid,
 * and compares by their content. fromBundle rebuilds them from a navigation Bundle and throws
 * IllegalArgumentException when either key is missing or holds null.
 */
package hilt.fenravio

import android.os.Bundle
import androidx.navigation.NavArgs

class FenravioPvFragmentArgs(
  val deviceUuid: String,
  val hostUuid: String
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as FenravioPvFragmentArgs

    if (deviceUuid != other.deviceUuid) return false
    if (hostUuid != other.hostUuid) return false

    return true
  }

  override fun hashCode(): Int {
    var result = deviceUuid.hashCode()
    // Combines the two hashes with the usual multiplier of 31, over the same fields that equals
    // compares.
    result = 31 * result + hostUuid.hashCode()
    return result
  }

  override fun toString(): String {
    return "FenravioPvFragmentArgs(deviceUuid=$deviceUuid, hostUuid=$hostUuid)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FenravioPvFragmentArgs {
      // Sets the class loader before any read, so the Bundle unparcels with this app's classes.
      bundle.classLoader = FenravioPvFragmentArgs::class.java.classLoader
      val __deviceUuid : String?
      if (bundle.containsKey("deviceUuid")) {
        __deviceUuid = bundle.getString("deviceUuid")
        if (__deviceUuid == null) {
          throw IllegalArgumentException("Argument \"deviceUuid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceUuid\" is missing and does not have an android:defaultValue")
      }
      val __hostUuid : String?
      if (bundle.containsKey("hostUuid")) {
        __hostUuid = bundle.getString("hostUuid")
        if (__hostUuid == null) {
          throw IllegalArgumentException("Argument \"hostUuid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"hostUuid\" is missing and does not have an android:defaultValue")
      }
      // Both values were checked for null above, so they pass as non-null String.
      return FenravioPvFragmentArgs(__deviceUuid, __hostUuid)
    }
  }
}
