/*
 * Describes the action from the brand screen to the list screen. actionId names the navigation
 * resource, and arguments packs the three brand strings under the keys that
 * AirConListFragmentArgs.fromBundle reads.
 */
package app.aircon

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

data class ActionAirConBrandFragmentToAirConListFragment(val brandId: String, val brandName: String, val brandDescription: String) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("brandId", this.brandId)
            result.putString("brandName", this.brandName)
            result.putString("brandDescription", this.brandDescription)
            return result
        }
    override val actionId: Int
        get() = R.id.action_airConBrandFragment_to_airConListFragment
}
