/*
 * Describes the navigation action from the all-services list to the service detail activity. Its
 * arguments are the service UUID, an optional service object and a destination id. The arguments
 * getter builds a new Bundle on every read, and actionId names the nav-graph action to run. Equals
 * and hashCode cover all three fields, so equal directions always hash alike.
 */
package app.service

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2
import java.io.Serializable

class AllServiceToDetailDirections(
    val serviceUuid: String, val service: NDServiceV2?, val destinationId: Int
) : NavDirections {

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("serviceUuid", serviceUuid)
        // The service is stored as Parcelable when its class implements Parcelable, otherwise as
        // Serializable. A null service is still written under the "service" key. If the class is
        // neither, reading arguments throws instead of returning a bundle.
        if (Parcelable::class.java.isAssignableFrom(NDServiceV2::class.java)) {
            result.putParcelable("service", service as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(NDServiceV2::class.java)) {
            result.putSerializable("service", service as Serializable?)
        } else {
            throw UnsupportedOperationException((NDServiceV2::class.java.name
                    + " must implement Parcelable or Serializable or must be an Enum."))
        }
        result.putInt("destinationId", destinationId)
        return result
    }

    override val actionId: Int get() = R.id.action_AllServiceFragment_to_ServiceDetailActivity

    override fun toString(): String {
        return "ActionAllServiceFragmentToServiceDetailActivity(serviceUuid=$serviceUuid, service=$service, destinationId=$destinationId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is AllServiceToDetailDirections) return false
        if (serviceUuid != other.serviceUuid) {
            return false
        }

        if (service != other.service) {
            return false
        }
        if (destinationId != other.destinationId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = serviceUuid.hashCode()
        // Each field is folded in with the usual multiplier of 31, and a null service counts as 0.
        // For example, with serviceUuid hash h, a null service and destinationId 5, the result is
        // 31·(31·h + 0) + 5.
        result = 31 * result + (service?.hashCode() ?: 0)
        result = 31 * result + destinationId
        return result
    }
}
