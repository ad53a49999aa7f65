/*
 * Converts the set-location arguments to and from a Bundle. toBundle writes uuid, name, steps and
 * type, and fromBundle reads them back, throwing when a required key is missing or a non-null
 * value is null. type falls back to LocationType.NONE, both as the constructor default and when
 * the key is absent.
 */
package app.devicelocation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.mirilin.ecogenie.ui.devicesettings.location.view.LocationType
import java.io.Serializable

public data class SetLocationFragmentArgs(
  public val uuid: String,
  public val name: String?,
  public val steps: String?,
  public val type: LocationType = LocationType.NONE
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("uuid", this.uuid)
    result.putString("name", this.name)
    result.putString("steps", this.steps)
    // If LocationType is neither Parcelable nor Serializable, no type key is written, and
    // fromBundle then yields NONE.
    if (Parcelable::class.java.isAssignableFrom(LocationType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LocationType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SetLocationFragmentArgs {
      // Lets the Bundle unparcel the stored type with this app's class loader.
      bundle.classLoader = SetLocationFragmentArgs::class.java.classLoader
      val __uuid : String?
      if (bundle.containsKey("uuid")) {
        __uuid = bundle.getString("uuid")
        if (__uuid == null) {
          throw IllegalArgumentException("Argument \"uuid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"uuid\" is missing and does not have an android:defaultValue")
      }
      val __name : String?
      if (bundle.containsKey("name")) {
        // The key must exist, but a null value is accepted because name is nullable. The same
        // holds for steps.
        __name = bundle.getString("name")
      } else {
        throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
      }
      val __steps : String?
      if (bundle.containsKey("steps")) {
        __steps = bundle.getString("steps")
      } else {
        throw IllegalArgumentException("Required argument \"steps\" is missing and does not have an android:defaultValue")
      }
      val __type : LocationType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(LocationType::class.java) ||
            Serializable::class.java.isAssignableFrom(LocationType::class.java)) {
          // bundle.get returns the stored object of any kind, and the cast throws if that object
          // is not a LocationType.
          __type = bundle.get("type") as LocationType?
          if (__type == null) {
            throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
          }
        } else {
          // Reached only when a type key is present but LocationType is neither Parcelable nor
          // Serializable.
          throw UnsupportedOperationException(LocationType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __type = LocationType.NONE
      }
      return SetLocationFragmentArgs(__uuid, __name, __steps, __type)
    }
  }
}
