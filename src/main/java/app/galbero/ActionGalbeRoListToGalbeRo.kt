package app.galbero

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

data class ActionGalbeRoListToGalbeRo(
  val uuid: String,
  val channelId: Int = 0,
  val range: Int = 32
) : NavDirections {
  override val actionId: Int = R.id.action_galbeRoListFragment_to_galbeRoFragment

  /**
   * These keys must match those read by GalbeRoConfigArgs.fromBundle. All three are always
   * written, so the destination never falls back to its defaults.
   */
  override val arguments: Bundle get() {
    val result = Bundle()
    result.putString("uuid", this.uuid)
    result.putInt("channelId", this.channelId)
    result.putInt("range", this.range)
    return result
  }

  override fun toString(): String {
    return buildString {
      append("ActionGalbeRoListFragmentToGalbeRoFragment(uuid=")
      append(uuid)
      append(", channelId=")
      append(channelId)
      append(", range=")
      append(range)
      append(')')
    }
  }
}
