/*
 * Holds the service UUID and the optional service passed to the service detail fragment.
 * fromBundle rebuilds them from a Bundle and throws IllegalArgumentException unless both keys
 * exist. Equality and hashing cover both fields, so instances with equal contents compare equal.
 */
package app.lanririx

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2
import java.io.Serializable

class ServiceDetailFragmentArgs(
        val serviceUuid: String,
        val service: NDServiceV2?) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ServiceDetailFragmentArgs {
            // The class loader must be set before any read so the stored service object
            // deserializes with this app's classes.
            bundle.setClassLoader(ServiceDetailFragmentArgs::class.java.classLoader)

            val serviceUuid: String
            if (bundle.containsKey("serviceUuid")) {
                // getString yields null both for a stored null and for a value of another type,
                // and either case throws here.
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

                // The key must exist, but its value may be null. A present but null service passes
                // through as null.
                service = bundle.get("service") as NDServiceV2?
            } else {
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            }

            return ServiceDetailFragmentArgs(serviceUuid, service)
        }
    }

    override fun toString(): String {
        return "ServiceDetailFragmentArgs(serviceUuid=" + this.serviceUuid + ", service=" + this.service + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ServiceDetailFragmentArgs) {
            return false
        } else {
            if (this.serviceUuid != other.serviceUuid) {
                return false
            } else {
                return this.service == other.service
            }
        }
    }

    override fun hashCode(): Int {
        var result = this.serviceUuid.hashCode()
        // A null service adds 0, so two instances with the same UUID and a null service hash
        // alike.
        result = 31 * result + (this.service?.hashCode() ?: 0)
        return result
    }
}
