/*
 * Typed navigation arguments for the land instant power screen, built from a Bundle by fromBundle.
 * That method requires deviceUuid and time and substitutes -1 for a missing alertValue. Equality
 * and hashing cover all three fields, so instances built from matching bundles compare equal.
 */
package app.nav.landpower

import android.os.Bundle
import androidx.navigation.NavArgs

class LandInstantPowerActivityArgs(
  val deviceUuid: String,
  val time: Long,
  val alertValue: Int
) : NavArgs {
  override fun toString(): String {
    return "LandInstantPowerActivityArgs(deviceUuid=$deviceUuid, time=$time, alertValue=$alertValue)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LandInstantPowerActivityArgs) return false
    if (deviceUuid != other.deviceUuid) return false
    if (time != other.time) return false
    if (alertValue != other.alertValue) return false
    return true
  }

  override fun hashCode(): Int {
    var result = deviceUuid.hashCode()
    result = 31 * result + time.hashCode()
    // With time 5 and alertValue 2, the result is 31 * (31 * h + 5) + 2, where h is the deviceUuid
    // hash.
    result = 31 * result + alertValue
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LandInstantPowerActivityArgs {
      // The class loader is set before any read so that values unmarshalled from the bundle
      // resolve against the app's classes.
      bundle.setClassLoader(LandInstantPowerActivityArgs::class.java.classLoader)
      val __deviceUuid : String?
      if (bundle.containsKey("deviceUuid")) {
        __deviceUuid = bundle.getString("deviceUuid")
        // A key that is present but mapped to null is rejected just like a missing key.
        if (__deviceUuid == null) {
          throw IllegalArgumentException("Argument \"deviceUuid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceUuid\" is missing and does not have an android:defaultValue")
      }
      val __time : Long
      if (bundle.containsKey("time")) {
        __time = bundle.getLong("time")
      } else {
        throw IllegalArgumentException("Required argument \"time\" is missing and does not have an android:defaultValue")
      }
      val __alertValue : Int
      if (bundle.containsKey("alertValue")) {
        __alertValue = bundle.getInt("alertValue")
      } else {
        // Only alertValue is optional; when its key is absent, -1 is used.
        __alertValue = -1
      }
      return LandInstantPowerActivityArgs(__deviceUuid, __time, __alertValue)
    }
  }
}
