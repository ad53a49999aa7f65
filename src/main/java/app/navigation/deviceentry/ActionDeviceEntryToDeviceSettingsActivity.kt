/*
 * Navigates from the device entry screen to device settings, packing the device id, an optional
 * host id, the device model and a start destination into a Bundle. A null hostUuid is still
 * written, as a null value under its key.
 */
package app.navigation.deviceentry

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.io.Serializable

data class ActionDeviceEntryToDeviceSettingsActivity(
        val uuid: String,
        val hostUuid: String?,
        val model: NDDeviceModel,
        val startDestination: Int
): NavDirections {
    override val actionId: Int
        get() = R.id.action_deviceEntry_to_deviceSettingsActivity
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("uuid", this.uuid)
            result.putString("hostUuid", this.hostUuid)
            // The model goes in as Parcelable if its class implements it, otherwise as
            // Serializable, which any enum satisfies; if neither holds, reading arguments throws
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(NDDeviceModel::class.java)) {
                result.putParcelable("model", this.model as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(NDDeviceModel::class.java)) {
                result.putSerializable("model", this.model as Serializable)
            } else {
                throw UnsupportedOperationException(NDDeviceModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putInt("startDestination", this.startDestination)
            return result
        }
}
