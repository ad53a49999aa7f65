/*
 * Describes one navigation action from the camera detail screen to the linked-device settings
 * screen, carrying two identifiers and a device model. Navigation reads actionId to pick the
 * destination and arguments to fill it, so the bundle keys must match the names the destination
 * reads. equals and hashCode cover all three values.
 */
package app.ui.camdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R.id as ViewIdRes
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.io.Serializable

class ActionCamDetailFragmentToLinkDeviceSettingActivity(
    val uuid: String,
    val hostUuid: String,
    val model: NDDeviceModel
) : NavDirections {
    override val actionId: Int = ViewIdRes.action_camDetailFragment_to_linkDeviceSettingActivity

    /**
     * Builds a new Bundle on every read. The type checks test the declared class, not the value,
     * so every instance takes the same branch; Java enums implement Serializable, so an enum model
     * takes the second branch unless it is also Parcelable.
     */
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("uuid", uuid)
            bundle.putString("hostUuid", hostUuid)
            if (Parcelable::class.java.isAssignableFrom(NDDeviceModel::class.java)) {
                bundle.putParcelable("model", model as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(NDDeviceModel::class.java)) {
                bundle.putSerializable("model", model as Serializable)
            } else {
                throw UnsupportedOperationException("${NDDeviceModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionCamDetailFragmentToLinkDeviceSettingActivity) return false

        if (uuid != other.uuid) return false
        if (hostUuid != other.hostUuid) return false
        if (model != other.model) return false

        return true
    }

    /**
     * Combines the hashes in field order, ((uuid × 31) + hostUuid) × 31 + model, wrapping silently
     * on Int overflow.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + hostUuid.hashCode()
        result = 31 * result + model.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionCamDetailFragmentToLinkDeviceSettingActivity(uuid=$uuid, hostUuid=$hostUuid, model=$model)"
    }
}
