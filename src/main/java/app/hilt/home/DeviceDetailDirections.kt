/*
 * Describes the navigation action from the home entry screen to the device detail activity,
 * carrying six values that the arguments getter packs into a Bundle under fixed keys. The model
 * and temperatureScale values are stored as Parcelable or Serializable according to which
 * interface their class implements. That choice depends only on the class, so it is the same for
 * every instance. equals and hashCode cover all six values, so two instances built from the same
 * values count as the same action.
 */
package app.hilt.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import java.io.Serializable

class DeviceDetailDirections(
    val showRealTime: Boolean,
    val model: NDDeviceModel,
    val hostUuid: String?,
    val deviceUuid: String,
    val temperatureScale: TemperatureScale,
    val name: String
) : NavDirections {
    override val actionId: Int get() = R.id.action_homeEntry_to_deviceDetailActivity

    /**
     * Builds a fresh Bundle on every read, so changes made to one returned Bundle don't carry over
     * to later reads.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean("showRealTime", showRealTime)
        // Parcelable is checked first; a Java enum is always Serializable, so an enum type that is
        // not Parcelable takes the second branch.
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
        // hostUuid may be null; putString then stores null under the key rather than leaving it
        // out.
        result.putString("hostUuid", hostUuid)
        result.putString("deviceUuid", deviceUuid)
        // Unlike model, there is no throwing branch here: a type with neither interface leaves the
        // temperatureScale key out of the Bundle.
        if (Parcelable::class.java.isAssignableFrom(TemperatureScale::class.java)) {
            result.putParcelable("temperatureScale", temperatureScale as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TemperatureScale::class.java)
        ) {
            result.putSerializable("temperatureScale", temperatureScale as Serializable)
        }
        result.putString("name", name)
        return result
    }

    override fun hashCode(): Int {
        // Seeds the hash with 1 or 0 from the flag and folds in each field with multiplier 31, a
        // null hostUuid adding 0; for example, true followed by a model hashing to 5 gives 31 * 1
        // + 5 = 36 before hostUuid is folded in.
        var result = if (showRealTime) 1 else 0
        result = 31 * result + model.hashCode()
        result = 31 * result + (hostUuid?.hashCode() ?: 0)
        result = 31 * result + deviceUuid.hashCode()
        result = 31 * result + temperatureScale.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionHomeEntryToDeviceDetailActivity(" +
                "showRealTime=$showRealTime" +
                ", model=$model" +
                ", hostUuid=$hostUuid" +
                ", deviceUuid=$deviceUuid" +
                ", temperatureScale=$temperatureScale" +
                ", name=$name" + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using is means an instance of a subclass never equals an
        // instance of this class.
        if (other == null || javaClass != other.javaClass) return false

        other as DeviceDetailDirections

        if (showRealTime != other.showRealTime) return false
        if (model != other.model) return false
        if (hostUuid != other.hostUuid) return false
        if (deviceUuid != other.deviceUuid) return false
        if (temperatureScale != other.temperatureScale) return false
        if (name != other.name) return false

        return true
    }

}
