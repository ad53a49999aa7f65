/*
 * Holds the single non-null service argument for the service permission screen and rebuilds it
 * from a Bundle. fromBundle accepts the value only if the service key exists and holds a non-null
 * object, and throws IllegalArgumentException for a missing key or a stored null. equals and
 * hashCode delegate to the service itself.
 */
package app.lanririx

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2
import java.io.Serializable

class ServicePermissionFragmentArgs(service: NDServiceV2) : NavArgs {

    /** @return A [NDServiceV2] object.
     */
    val service: NDServiceV2

    init {
        this.service = service
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ServicePermissionFragmentArgs {
            // Needed before bundle.get so the stored service is deserialized with the app's class
            // loader.
            bundle.setClassLoader(ServicePermissionFragmentArgs::class.java.classLoader)

            val service: NDServiceV2
            if (bundle.containsKey("service")) {
                if (!Parcelable::class.java.isAssignableFrom(NDServiceV2::class.java!!) && !Serializable::class.java.isAssignableFrom(NDServiceV2::class.java!!)) {
                    throw UnsupportedOperationException(NDServiceV2::class.java!!.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // Casting to the nullable type lets a stored null reach the elvis check and fail
                // with a descriptive message instead of a cast exception.
                service = bundle.get("service") as NDServiceV2?
                        ?: throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            }

            return ServicePermissionFragmentArgs(service)
        }
    }

    override fun toString(): String {
        return "ServicePermissionFragmentArgs(service=" + this.service + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ServicePermissionFragmentArgs) {
            return false
        } else {
            return this.service == other.service
        }
    }

    override fun hashCode(): Int {
        return this.service.hashCode()
    }
}
