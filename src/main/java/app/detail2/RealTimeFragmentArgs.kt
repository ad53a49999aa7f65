/*
 * Holds a device UUID and an end time passed as navigation arguments, and rebuilds them from a
 * Bundle in fromBundle. The UUID is required: a missing key or a null value throws
 * IllegalArgumentException. The end time is optional. Equality and hashing cover both fields.
 */
package app.detail2

import android.os.Bundle
import androidx.navigation.NavArgs

class RealTimeFragmentArgs(
  val deviceUuid: String,
  val endTime: Long
) : NavArgs {
  override fun toString(): String {
    return "RealTimeFragmentArgs(deviceUuid=$deviceUuid" +
        ", endTime=$endTime)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RealTimeFragmentArgs) return false

    if (this.deviceUuid != other.deviceUuid) return false
    if (this.endTime != other.endTime) return false

    return true
  }

  override fun hashCode(): Int {
    var result = deviceUuid.hashCode()
    result = 31 * result + endTime.hashCode()
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RealTimeFragmentArgs {
      bundle.classLoader = RealTimeFragmentArgs::class.java.classLoader
      val __deviceUuid : String?
      if (bundle.containsKey("deviceUuid")) {
        __deviceUuid = bundle.getString("deviceUuid")
        if (__deviceUuid == null) {
          throw IllegalArgumentException("Argument \"deviceUuid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceUuid\" is missing and does not have an android:defaultValue")
      }

      val __endTime : Long
      // A missing endTime key gives 0 rather than an error, so callers see 0 whenever no end time
      // was passed.
      if (bundle.containsKey("endTime")) {
        __endTime = bundle.getLong("endTime")
      } else {
        __endTime = 0
      }

      return RealTimeFragmentArgs(__deviceUuid!!, __endTime)
    }
  }
}
