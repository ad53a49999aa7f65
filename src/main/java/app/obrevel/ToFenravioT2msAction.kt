/*
 * Navigation directions for the detail-to-t2ms-fragment action carrying a device uuid and two
 * NDDeviceScope values. The scopes are put into the Bundle as Parcelable or Serializable,
 * depending on what NDDeviceScope implements.
 */
package app.obrevel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R.id as ViewIdRes
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import java.io.Serializable

data class ToFenravioT2msAction(
        private val deviceUuid: String,
        private val scopeNormalUsage: NDDeviceScope,
        private val scopeReverseUsage: NDDeviceScope,

        ) : NavDirections {
    override val arguments: Bundle
        get() = Bundle().apply {
        putString("deviceUuid", this@ToFenravioT2msAction.deviceUuid)
        // The test is made on the class, not on the value, and Parcelable is tried first, so a
        // type implementing both is stored as Parcelable. A Kotlin enum is Serializable, so an
        // enum scope takes the second branch.
        if (Parcelable::class.java.isAssignableFrom(NDDeviceScope::class.java)) {
            putParcelable("scopeNormalUsage", this@ToFenravioT2msAction.scopeNormalUsage as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NDDeviceScope::class.java)) {
            putSerializable("scopeNormalUsage", this@ToFenravioT2msAction.scopeNormalUsage as Serializable)
        } else {
            // This throws when arguments is read, not when the object is constructed.
            throw UnsupportedOperationException(NDDeviceScope::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The same type test is repeated for the second scope, so both keys always use the same
        // storage form.
        if (Parcelable::class.java.isAssignableFrom(NDDeviceScope::class.java)) {
            putParcelable("scopeReverseUsage", this@ToFenravioT2msAction.scopeReverseUsage as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NDDeviceScope::class.java)) {
            putSerializable("scopeReverseUsage", this@ToFenravioT2msAction.scopeReverseUsage as Serializable)
        } else {
            throw UnsupportedOperationException(NDDeviceScope::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
    }

    override val actionId: Int
        get() = ViewIdRes.action_fenravioDetailFragment_to_fenravioT2msFragment

    override fun toString(): String {
        // Lists all three arguments, including the private ones, under the action's name.
        return "ActionFenravioDetailFragmentToFenravioT2msFragment(deviceUuid=$deviceUuid, scopeNormalUsage=$scopeNormalUsage, scopeReverseUsage=$scopeReverseUsage)"
    }
}
