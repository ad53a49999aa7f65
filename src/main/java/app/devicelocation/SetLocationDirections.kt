/*
 * Describes one navigation action through its actionId, carrying a uuid and a LocationType. It
 * builds a new argument Bundle on each read of arguments and defines equality and hashing over
 * uuid, steps, name and type.
 */
package app.devicelocation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.location.view.LocationType
import java.io.Serializable

public class SetLocationDirections(
  public val uuid: String,
  public val type: LocationType
  
) : NavDirections {
  
  /**
   * These are fixed values, not constructor parameters, so every instance passes the same steps
   * and name.
   */
  public val steps : String? = null
  public val name : String = ""

  override public val actionId: Int = R.id.action_deviceLocationFragment_to_setLocationFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  override public val arguments: Bundle get() {
    val result = Bundle()
    result.putString("uuid", this.uuid)
    result.putString("steps", this.steps)
    result.putString("name", this.name)
    // The type is stored according to the interface LocationType implements. If it implements
    // neither, the Bundle gets no "type" key.
    if (Parcelable::class.java.isAssignableFrom(LocationType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LocationType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    }
    return result
  }

  override public fun hashCode(): Int {
    var result = uuid.hashCode()
    // Combines the fields with the usual multiplier of 31, and a null steps contributes 0.
    result = 31 * result + (steps?.hashCode() ?: 0)
    result = 31 * result + name.hashCode()
    result = 31 * result + type.hashCode()
    return result
  }

  override public fun toString(): String {
    return "ActionDeviceLocationFragmentToSetLocationFragment(uuid=" + uuid + ", steps=" + steps + ", name=" +
        name + ", type=" + type + ")"
  }

  override public fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is SetLocationDirections) {
      return false
    }
    return uuid == other.uuid && steps == other.steps && name == other.name && type == other.type
  }
}
