/*
 * Describes the navigation action from the service entry screen to the service detail activity. It
 * carries the service UUID, a nullable service object and a destination id. Its arguments property
 * packs these into a new Bundle on each access, and actionId selects the matching nav-graph
 * action. Equality and hashing compare all three values.
 */
package app.service

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2
import java.io.Serializable

class ServiceEntryToDetailDirections(
    val serviceUuid: String, val service: NDServiceV2?, val destinationId: Int
) : NavDirections {

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("serviceUuid", serviceUuid)
        // Whether the service goes in as Parcelable or as Serializable depends on which interface
        // its class implements, checked in that order. A null service is still stored under the
        // key. A class implementing neither makes every read of arguments throw
        // UnsupportedOperationException.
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

    override val actionId: Int get() = R.id.action_ServiceEntryFragment_to_ServiceDetailActivity

    override fun toString(): String {
        return "ActionServiceEntryFragmentToServiceDetailActivity(serviceUuid=$serviceUuid, service=$service, destinationId=$destinationId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ServiceEntryToDetailDirections) return false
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
        // The hash uses the usual 31-multiplier chain, with 0 standing in for a null service. For
        // example, with UUID hash 2, a null service and destinationId 7, the result is 31·(31·2 +
        // 0) + 7 = 1929.
        result = 31 * result + (service?.hashCode() ?: 0)
        result = 31 * result + destinationId
        return result
    }
}
