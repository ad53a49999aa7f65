/*
 * Acts as the click callback for the all-services list and hands each clicked item, with the view
 * that was tapped, to AllServiceFragment's view model. The position is not used.
 */
package app.service

import android.view.View
import app.listeners2.ViewItemListener
import io.mirilin.ecogenie.ui.main.service.AllServiceFragment
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2

/**
 * Forwards service item clicks to the fragment's view model.
 */
internal class AllServiceClickListener(private val fragment: AllServiceFragment) :
    ViewItemListener<NDServiceV2> {
    override fun onItemClick(sender: View?, position: Int, item: NDServiceV2?) {
        // The cast to the non-null type throws if the list reports a click with a null item.
        fragment.viewModel.handleServiceClick(sender, item as NDServiceV2)
    }
}
