/*
 * Navigation direction for the pwdPurpose-to-deviceSetupName action, carrying the device uuid,
 * optional hostUuid and name as arguments.
 */
package app.devicesetup

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

data class ActionPwdPurposeToDeviceSetupName(
  val uuid: String,
  val hostUuid: String?,
  val name: String
) : NavDirections {
  override val actionId: Int get() = R.id.action_pwdPurposeFragment_to_deviceSetupNameFragment

  /**
   * A new Bundle is built on every access. A null hostUuid is still written under its key, so the
   * key is present at the destination.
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
      append("ActionPwdPurposeFragmentToDeviceSetupNameFragment(uuid=")
      append(uuid)
      append(", hostUuid=")
      append(hostUuid)
      append(", name=")
      append(name)
      append(')')
    }
  }
}
