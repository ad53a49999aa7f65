/*
 * Carries a device uuid, optional name and steps, and a location type for one navigation action;
 * arguments builds a new Bundle on every read.
 */
package app.devicesetup.atto

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.location.view.LocationType

import java.io.Serializable

data class ActionInputPIDFragmentToSetupLocationFragment(
  val uuid: String,
  val name: String?,
  val steps: String?,
  val type: LocationType
) : NavDirections {
  override val actionId: Int
    get() = R.id.action_inputPIDFragment_to_setupLocationFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("uuid", this.uuid)
      result.putString("name", this.name)
      result.putString("steps", this.steps)
      // The type is stored as Parcelable if LocationType implements it, else as Serializable; if
      // it implements neither, no "type" key is written.
      if (Parcelable::class.java.isAssignableFrom(LocationType::class.java)) {
        result.putParcelable("type", this.type as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LocationType::class.java)) {
        result.putSerializable("type", this.type as Serializable)
      }
      return result
    }
}
