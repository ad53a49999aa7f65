/*
 * Navigation directions for the deviceEntry to networkSettingsActivity action. They pack the uuid,
 * a nullable hostUuid, the device model and the setupFinished flag into a Bundle that is rebuilt
 * on every read of arguments, with keys that match the property names.
 */
package app.navigation.deviceentry

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import java.io.Serializable

data class ActionDeviceEntryToNetworkSettingsActivity(
    val uuid: String,
    val hostUuid: String?,
    val model: NDDeviceModel,
    val setupFinished: Boolean,
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_deviceEntry_to_networkSettingsActivity

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("uuid", uuid)
            result.putString("hostUuid", hostUuid)
            // The check tests the NDDeviceModel class rather than the value, so every call takes
            // the same branch. An enum lands in the Serializable branch because Java enums
            // implement Serializable.
            if (Parcelable::class.java.isAssignableFrom(NDDeviceModel::class.java)) {
                result.putParcelable("model", model as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(NDDeviceModel::class.java)) {
                result.putSerializable("model", model as Serializable)
            } else {
                throw UnsupportedOperationException(
                    NDDeviceModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putBoolean("setupFinished", setupFinished)
            return result
        }
}
