/*
 * Navigation directions that fire the detail-to-battery-fragment action id and pass the device
 * uuid as a string under the key "deviceUuid".
 */
package app.obrevel

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R.id as ViewIdRes

data class ToFenravioBatteryAction(
        private val deviceUuid: String
) : NavDirections {

    /**
     * A new Bundle is built on every read of this property.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
        putString("deviceUuid", this@ToFenravioBatteryAction.deviceUuid)
    }

    override val actionId: Int
        get() = ViewIdRes.action_fenravioDetailFragment_to_fenravioBatteryFragment

    override fun toString(): String {
        return "ActionFenravioDetailFragmentToFenravioBatteryFragment(deviceUuid=$deviceUuid)"
    }

}
