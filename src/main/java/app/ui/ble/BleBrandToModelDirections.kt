/*
 * Navigation action from the brand list to the model list, carrying the chosen brand id in the
 * argument bundle under the key brandId.
 */
package app.ui.ble

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

data class BleBrandToModelDirections(val brandId: Int) : NavDirections {
    override val arguments: Bundle get() =
        Bundle().apply { putInt("brandId", brandId) }

    override val actionId: Int get() =
        R.id.action_bleBrandListFragment_to_bleModelListFragment

    override fun toString() =
        "ActionBleBrandListFragmentToBleModelListFragment(brandId=$brandId)"
}
