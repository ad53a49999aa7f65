/*
 * Carries the three navigation arguments for the service detail activity and rebuilds them from a
 * Bundle. fromBundle reads the keys in order and throws as soon as one is missing, so the Bundle
 * must contain the service key even when its value is null. equals and hashCode cover all three
 * fields, so instances built from equal values compare and hash alike.
 */
package app.lanririx

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2
import java.io.Serializable

class ServiceDetailActivityArgs(
        val serviceUuid: String,
        val service: NDServiceV2?,
        val destinationId: Int) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ServiceDetailActivityArgs {
            // Set first so the Parcelable or Serializable service value is unmarshalled with this
            // app's classes when it is read below.
            bundle.setClassLoader(ServiceDetailActivityArgs::class.java.classLoader)

            val serviceUuid: String
            if (bundle.containsKey("serviceUuid")) {
                // A key that is present but holds null still fails, because serviceUuid is
                // non-null.
                serviceUuid = bundle.getString("serviceUuid")
                        ?: throw IllegalArgumentException("Argument \"serviceUuid\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"serviceUuid\" is missing and does not have an android:defaultValue")
            }

            var service: NDServiceV2?
            if (bundle.containsKey("service")) {
                if (!Parcelable::class.java.isAssignableFrom(NDServiceV2::class.java!!) && !Serializable::class.java.isAssignableFrom(NDServiceV2::class.java!!)) {
                    throw UnsupportedOperationException(NDServiceV2::class.java!!.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // Unlike serviceUuid, a stored null is accepted here and yields service = null.
                service = bundle.get("service") as NDServiceV2?
            } else {
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            }

            var destinationId: Int
            if (bundle.containsKey("destinationId")) {
                // The containsKey check matters because getInt silently returns 0 for a missing
                // key.
                destinationId = bundle.getInt("destinationId")
            } else {
                throw IllegalArgumentException("Required argument \"destinationId\" is missing and does not have an android:defaultValue")
            }

            return ServiceDetailActivityArgs(serviceUuid, service, destinationId)
        }
    }

    override fun toString(): String {
        return "ServiceDetailActivityArgs(serviceUuid=" + this.serviceUuid + ", service=" + this.service + ", destinationId=" + this.destinationId + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ServiceDetailActivityArgs) {
            return false
        } else {
            if (this.serviceUuid != other.serviceUuid) {
                return false
            } else if (this.service != other.service) {
                return false
            } else {
                return this.destinationId == other.destinationId
            }
        }
    }

    override fun hashCode(): Int {
        var result = this.serviceUuid.hashCode()
        // A null service contributes 0. For example, a uuid hash of 5, a null service and
        // destinationId 2 give 31*(31*5+0)+2 = 4807.
        result = 31 * result + (this.service?.hashCode() ?: 0)
        result = 31 * result + this.destinationId
        return result
    }
}
