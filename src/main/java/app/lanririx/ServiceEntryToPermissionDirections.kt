/*
 * Describes the navigation from the service entry screen to the service permission screen. It
 * carries a non-null NDServiceV2, which is written into a new Bundle under the key service each
 * time arguments is read.
 */
package app.lanririx

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2
import java.io.Serializable

class ServiceEntryToPermissionDirections(val service: NDServiceV2) : NavDirections {

    override val actionId: Int
        get() = R.id.action_serviceEntry_to_servicePermission

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // Uses putParcelable when NDServiceV2 is Parcelable, otherwise putSerializable.
            // Because service is non-null, ServicePermissionFragmentArgs.fromBundle, reading the
            // same key, passes its null check.
            if (Parcelable::class.java.isAssignableFrom(NDServiceV2::class.java!!)) {
                bundle.putParcelable("service", service as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(NDServiceV2::class.java!!)) {
                    throw UnsupportedOperationException(NDServiceV2::class.java!!.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }

                bundle.putSerializable("service", service as Serializable)
            }

            return bundle
        }

    override fun toString(): String {
        return "ActionServiceEntryToServicePermission(service=$service)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ServiceEntryToPermissionDirections) {
            return false
        } else {
            return service == other.service
        }
    }

    override fun hashCode(): Int {
        // There is no null branch here because service cannot be null, unlike the gallery
        // directions.
        return service.hashCode()
    }
}
