/*
 * Describes one navigation action from the model list screen to the GDP scan screen, carrying an
 * NDDeviceModel. arguments builds a new Bundle on each read and stores the model under "model". It
 * is written as a Parcelable if its class implements that, else as a Serializable, and an
 * exception is thrown otherwise. Equality and hash depend only on the model, so two directions for
 * the same model compare equal.
 */
package app.hilt.modellist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.io.Serializable

class ActionBleModelListFragmentToGDPScanBleFragment(
    val model: NDDeviceModel
) : NavDirections {

    override val actionId: Int get() = R.id.action_bleModelListFragment_to_GDPScanBleFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is written with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(NDDeviceModel::class.java)) {
            result.putParcelable("model", this.model as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NDDeviceModel::class.java)) {
            result.putSerializable("model", this.model as Serializable)
        } else {
            throw UnsupportedOperationException(NDDeviceModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun toString(): String {
        return "ActionBleModelListFragmentToGDPScanBleFragment(model=$model)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionBleModelListFragmentToGDPScanBleFragment) return false
        return model == other.model
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }
}
