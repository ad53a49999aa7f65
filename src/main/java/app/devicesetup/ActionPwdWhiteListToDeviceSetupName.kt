/*
 * Navigation direction for the pwdWhiteList-to-deviceSetupName action, with the same three
 * arguments as the pwdPurpose route.
 */
package app.devicesetup

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

data class ActionPwdWhiteListToDeviceSetupName(
  val uuid: String,
  val hostUuid: String?,
  val name: String
) : NavDirections {
  override val actionId: Int get() = R.id.action_pwdWhiteListFragment_to_deviceSetupNameFragment

  /**
   * The keys uuid, hostUuid and name must match what the destination reads. A null hostUuid is
   * stored as a present key with a null value.
   */
  override val arguments: Bundle get() {
    val result = Bundle()
    result.putString("uuid", this.uuid)
    result.putString("hostUuid", this.hostUuid)
    result.putString("name", this.name)
    return result
  }

  override fun toString(): String {
    return buildString {
      append("ActionPwdWhiteListFragmentToDeviceSetupNameFragment(uuid=")
      append(uuid)
      append(", hostUuid=")
      append(hostUuid)
      append(", name=")
      append(name)
      append(')')
    }
  }
}
