/*
 * Holds a device UUID and an NDDeviceModel passed as navigation arguments, and rebuilds them from
 * a Bundle in fromBundle. fromBundle reads each key in turn and throws IllegalArgumentException if
 * either key is missing or holds null, so an instance built there always has both values. Equality
 * and hashing cover both fields.
 */
package app.detail2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.io.Serializable

class PowerConsumptionFragmentArgs(
  val deviceUuid: String,
  val model: NDDeviceModel
) : NavArgs {
  override fun toString(): String {
    return "PowerConsumptionFragmentArgs(deviceUuid=$deviceUuid" +
        ", model=$model)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PowerConsumptionFragmentArgs) return false

    if (this.deviceUuid != other.deviceUuid) return false
    if (this.model != other.model) return false

    return true
  }

  override fun hashCode(): Int {
    var result = deviceUuid.hashCode()
    result = 31 * result + model.hashCode()
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PowerConsumptionFragmentArgs {
      // The Bundle's class loader is set before any read, so the stored model value can be
      // restored with this class's loader.
      bundle.classLoader = PowerConsumptionFragmentArgs::class.java.classLoader
      val __deviceUuid : String?
      if (bundle.containsKey("deviceUuid")) {
        __deviceUuid = bundle.getString("deviceUuid")
        if (__deviceUuid == null) {
          throw IllegalArgumentException("Argument \"deviceUuid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceUuid\" is missing and does not have an android:defaultValue")
      }

      val __model : NDDeviceModel?
      if (bundle.containsKey("model")) {
        // The model is read with the untyped get and cast only when NDDeviceModel is Parcelable or
        // Serializable. Otherwise the read is refused with UnsupportedOperationException instead
        // of attempting the cast.
        if (Parcelable::class.java.isAssignableFrom(NDDeviceModel::class.java) ||
            Serializable::class.java.isAssignableFrom(NDDeviceModel::class.java)) {
          __model = bundle.get("model") as NDDeviceModel?
        } else {
          throw UnsupportedOperationException(NDDeviceModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (__model == null) {
          throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
      }

      // Both locals were checked for null above, and null would already have thrown, so these
      // assertions cannot fail here.
      return PowerConsumptionFragmentArgs(__deviceUuid!!, __model!!)
    }
  }
}
