/*
 * Navigates from device entry to the device detail graph, passing six values: a real-time flag,
 * the model, the host and device ids, the temperature scale and a display name. Both the model and
 * the temperature scale are stored as Parcelable or Serializable according to their class.
 */
package app.navigation.deviceentry

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import java.io.Serializable

data class ActionDeviceEntryToNavDeviceDetail(
        val showRealTime: Boolean,
        val model: NDDeviceModel,
        val hostUuid: String?,
        val deviceUuid: String,
        val temperatureScale: TemperatureScale,
        val name: String
): NavDirections {
    override val actionId: Int
        get() = R.id.action_deviceEntry_to_nav_device_detail
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("showRealTime", this.showRealTime)
            // If the model's class is neither Parcelable nor Serializable, reading arguments
            // throws UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(NDDeviceModel::class.java)) {
                result.putParcelable("model", this.model as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(NDDeviceModel::class.java)) {
                result.putSerializable("model", this.model as Serializable)
            } else {
                throw UnsupportedOperationException(NDDeviceModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // hostUuid may be null and is written as a null value; deviceUuid and name are never
            // null.
            result.putString("hostUuid", this.hostUuid)
            result.putString("deviceUuid", this.deviceUuid)
            // If TemperatureScale is neither type, no temperatureScale entry is written and no
            // exception is thrown, unlike the model check above.
            if (Parcelable::class.java.isAssignableFrom(TemperatureScale::class.java)) {
                result.putParcelable("temperatureScale",
                        this.temperatureScale as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TemperatureScale::class.java)) {
                result.putSerializable("temperatureScale", this.temperatureScale as Serializable)
            }
            result.putString("name", this.name)
            return result
        }
}
