/*
 * Carries the device UUID, time and alert value for one navigation action, and exposes them as a
 * fixed action id plus a Bundle of arguments. Equality and hashing use all three values, so two
 * instances built with the same arguments compare equal.
 */
package app.detail2

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

class ActionRealTimeToLandInstantPowerDirections(
  val deviceUuid: String,
  val time: Long,
  val alertValue: Int
) : NavDirections {
  override val actionId: Int = R.id.action_realTimeFragment_to_landInstantPowerActivity

  /**
   * A new Bundle is built on every read, so changing one returned Bundle does not affect later
   * reads.
   */
  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("deviceUuid", this.deviceUuid)
      result.putLong("time", this.time)
      result.putInt("alertValue", this.alertValue)
      return result
    }

  override fun toString(): String {
    return "ActionRealTimeFragmentToLandInstantPowerActivity(deviceUuid=$deviceUuid" +
        ", time=$time" +
        ", alertValue=$alertValue)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionRealTimeToLandInstantPowerDirections) return false

    if (this.deviceUuid != other.deviceUuid) return false
    if (this.time != other.time) return false
    if (this.alertValue != other.alertValue) return false

    return true
  }

  override fun hashCode(): Int {
    var result = deviceUuid.hashCode()
    result = 31 * result + time.hashCode()
    result = 31 * result + alertValue
    return result
  }
}
