/*
 * Navigation directions for the deviceEntry to notificationSettingActivity action, putting the
 * uuid and the device model into a Bundle that is rebuilt on every read of arguments.
 */
package app.navigation.deviceentry

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import java.io.Serializable

data class ActionDeviceEntryToNotificationSettingActivity(
    val uuid: String,
    val model: NDDeviceModel,
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_deviceEntry_to_notificationSettingActivity

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("uuid", uuid)
            // Parcelable is tried before Serializable, and an enum model takes the Serializable
            // branch. A model type that is neither makes reading arguments throw
            // UnsupportedOperationException.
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
            return result
        }
}
