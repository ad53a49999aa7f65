/*
 * Rebuilds the settings arguments from a Bundle. fromBundle checks uuid, hostUuid and model in
 * that order, so the first missing key decides the exception, while startDestination is optional.
 */
package app.devicesettings2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.devicesettings2.DeviceSettingsActivity.Companion.NONE
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.io.Serializable

data class DeviceSettingsActivityArgs(
    val uuid: String,
    val hostUuid: String?,
    val model: NDDeviceModel,
    val startDestination: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceSettingsActivityArgs {
            // Gives the Bundle this class's loader so the stored model can be unparcelled.
            bundle.classLoader = DeviceSettingsActivityArgs::class.java.classLoader
            val model: NDDeviceModel
            val uuid: String
            val hostUuid: String?
            val startDestination: Int
            // uuid must be both present and non-null.
            if (bundle.containsKey("uuid")) {
                uuid = bundle.getString("uuid")
                    ?: throw IllegalArgumentException("Argument \"uuid\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"uuid\" is missing and does not have an android:defaultValue")
            }

            // The key must be present, but its value may be null, so a bundle holding hostUuid =
            // null yields a null hostUuid.
            if (bundle.containsKey("hostUuid")) {
                hostUuid = bundle.getString("hostUuid")
            } else {
                throw IllegalArgumentException("Required argument \"hostUuid\" is missing and does not have an android:defaultValue")
            }

            if (bundle.containsKey("model")) {
                // This check is on the class itself, not the stored value, so it gives the same
                // answer on every call; a present key holding null still throws.
                if (Parcelable::class.java.isAssignableFrom(NDDeviceModel::class.java)
                    || Serializable::class.java.isAssignableFrom(NDDeviceModel::class.java)
                ) {
                    model = bundle.get("model") as NDDeviceModel? ?: throw IllegalArgumentException(
                        "Argument \"model\" is marked as non-null but was passed a null value."
                    )
                } else {
                    throw UnsupportedOperationException(
                        NDDeviceModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
            }

            // A missing startDestination falls back to NONE, which is 0.
            startDestination = if (bundle.containsKey("startDestination")) {
                bundle.getInt("startDestination")
            } else NONE

            return DeviceSettingsActivityArgs(uuid, hostUuid, model, startDestination)
        }
    }
}
