/*
 * Acts as the click callback for the user's own service list and passes each clicked item, with
 * the view that was tapped, to MyServiceFragment's view model, ignoring the position.
 */
package app.service

import android.view.View
import app.listeners2.ViewItemListener
import io.mirilin.ecogenie.ui.main.service.MyServiceFragment
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2

/**
 * Forwards service item clicks to the fragment's view model.
 */
internal class MyServiceClickListener(private val fragment: MyServiceFragment) :
    ViewItemListener<NDServiceV2> {
    override fun onItemClick(sender: View?, position: Int, item: NDServiceV2?) {
        // The non-null cast throws if a click arrives with a null item, instead of skipping it.
        fragment.viewModel.handleServiceClick(sender, item as NDServiceV2)
    }
}
