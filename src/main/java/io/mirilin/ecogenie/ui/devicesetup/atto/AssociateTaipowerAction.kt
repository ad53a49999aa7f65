/*
 * When invoked, sends the Taipower meter config through the view model's repository and watches
 * the returned LiveData with a TaipowerMeterObserver holding the same config.
 */
package io.mirilin.ecogenie.ui.devicesetup.atto

import androidx.lifecycle.lifecycleScope
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower.NDTaipowerMeterAssociationConfig
import kotlinx.coroutines.launch
import app.devicesetup.atto.TaipowerMeterObserver

class AssociateTaipowerAction(private val context: AssociationFragment, private val config: NDTaipowerMeterAssociationConfig) : () -> Unit {
    override fun invoke() {
        context.lifecycleScope.launch {
            // Because it observes with the view lifecycle, updates stop once the fragment's view
            // is gone.
            context.deviceSetupViewModel.repository.associateTaipowerMeter(config)
                .observe(context.viewLifecycleOwner, TaipowerMeterObserver(context, config))
        }
    }
}
