/*
 * Navigation arguments for the thermostat detail screen: two required UUIDs and a TemperatureScale
 * that defaults to CELSIUS. fromBundle checks the keys in the order hostUuid, deviceUuid,
 * temperatureScale and throws on the first failure. Nothing is returned partially.
 */
package app.thermo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import java.io.Serializable

data class ThermoDetailArgs(
  val hostUuid: String,
  val deviceUuid: String,
  val temperatureScale: TemperatureScale = TemperatureScale.CELSIUS
) : NavArgs {
  override fun toString(): String {
    return buildString {
      append("ThermoDetailFragmentArgs(hostUuid=")
      append(hostUuid)
      append(", deviceUuid=")
      append(deviceUuid)
      append(", temperatureScale=")
      append(temperatureScale)
      append(')')
    }
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ThermoDetailArgs {
      // Setting the class loader before any read lets a temperatureScale stored as a Parcelable or
      // Serializable be unmarshalled with this app's classes.
      bundle.setClassLoader(ThermoDetailArgs::class.java.classLoader)
      val __hostUuid : String?
      if (bundle.containsKey("hostUuid")) {
        __hostUuid = bundle.getString("hostUuid")
        if (__hostUuid == null) {
          throw IllegalArgumentException("Argument \"hostUuid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"hostUuid\" is missing and does not have an android:defaultValue")
      }
      val __deviceUuid : String?
      if (bundle.containsKey("deviceUuid")) {
        __deviceUuid = bundle.getString("deviceUuid")
        if (__deviceUuid == null) {
          throw IllegalArgumentException("Argument \"deviceUuid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceUuid\" is missing and does not have an android:defaultValue")
      }
      val __temperatureScale : TemperatureScale?
      if (bundle.containsKey("temperatureScale")) {
        // The check inspects the TemperatureScale class, not the stored value, so it gives the
        // same answer on every call. If the stored value is of another type, the cast throws
        // ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(TemperatureScale::class.java) ||
                Serializable::class.java.isAssignableFrom(TemperatureScale::class.java)) {
          __temperatureScale = bundle.get("temperatureScale") as TemperatureScale?
        } else {
          throw UnsupportedOperationException(TemperatureScale::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // An explicitly stored null is rejected. CELSIUS is used only when the key is absent
        // altogether.
        if (__temperatureScale == null) {
          throw IllegalArgumentException("Argument \"temperatureScale\" is marked as non-null but was passed a null value.")
        }
      } else {
        __temperatureScale = TemperatureScale.CELSIUS
      }
      return ThermoDetailArgs(__hostUuid, __deviceUuid, __temperatureScale)
    }
  }
}
