/*
 * Rebuilds the arguments for one device-detail screen from a Bundle: a device uuid and two
 * NDDeviceScope values, one for normal and one for reverse usage. fromBundle checks each key in
 * turn and throws on the first one that is missing or null. A returned instance therefore always
 * has all three values set.
 */
package devicedetail

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope

import java.io.Serializable

data class FenravioT2msFragmentArgs(
  val deviceUuid: String,
  val scopeNormalUsage: NDDeviceScope,
  val scopeReverseUsage: NDDeviceScope
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FenravioT2msFragmentArgs {
      // The class loader is set before any reads so that custom classes stored in the Bundle can
      // be loaded.
      bundle.classLoader = FenravioT2msFragmentArgs::class.java.classLoader
      val __deviceUuid : String?
      if (bundle.containsKey("deviceUuid")) {
        __deviceUuid = bundle.getString("deviceUuid")
        if (__deviceUuid == null) {
          throw IllegalArgumentException("Argument \"deviceUuid\" is marked as non-null but was passed a null value.")
        }
      } else {
        // This check runs first: a Bundle that lacks deviceUuid fails here before either scope is
        // looked at.
        throw IllegalArgumentException("Required argument \"deviceUuid\" is missing and does not have an android:defaultValue")
      }
      val __normalScope : NDDeviceScope?
      if (bundle.containsKey("scopeNormalUsage")) {
        // The scope is read only when NDDeviceScope is Parcelable or Serializable; an enum passes,
        // since Kotlin enums are Serializable through java.lang.Enum.
        if (Parcelable::class.java.isAssignableFrom(NDDeviceScope::class.java) ||
            Serializable::class.java.isAssignableFrom(NDDeviceScope::class.java)) {
          __normalScope = bundle.get("scopeNormalUsage") as NDDeviceScope?
        } else {
          throw UnsupportedOperationException(NDDeviceScope::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__normalScope == null) {
          throw IllegalArgumentException("Argument \"scopeNormalUsage\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"scopeNormalUsage\" is missing and does not have an android:defaultValue")
      }
      val __reverseScope : NDDeviceScope?
      if (bundle.containsKey("scopeReverseUsage")) {
        if (Parcelable::class.java.isAssignableFrom(NDDeviceScope::class.java) ||
            Serializable::class.java.isAssignableFrom(NDDeviceScope::class.java)) {
          // The same rules as the normal scope apply, with their own key and messages.
          __reverseScope = bundle.get("scopeReverseUsage") as NDDeviceScope?
        } else {
          throw UnsupportedOperationException(NDDeviceScope::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__reverseScope == null) {
          throw IllegalArgumentException("Argument \"scopeReverseUsage\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"scopeReverseUsage\" is missing and does not have an android:defaultValue")
      }
      return FenravioT2msFragmentArgs(__deviceUuid, __normalScope, __reverseScope)
    }
  }
}
