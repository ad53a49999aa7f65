/*
 * Routes clicks in the service-explore list by item kind. A section header posts an Event to
 * resultLiveData, a v2 service item goes to handleServiceClick with its wrapped service, and a
 * plain service item opens its activation page only when the view that was tapped is the button.
 */
package app.service

import android.view.View
import app.listeners2.ViewItemListener
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.service.ServiceExploreFragment
import app.service.item.ListItemData
import app.service.item.ListItemData.SectionData
import app.service.item.ListItemData.ServiceItem
import app.service.item.ListItemData.ServiceV2ItemData

internal class ServiceExploreClickListener(private val fragment: ServiceExploreFragment) :
    ViewItemListener<ListItemData> {
    override fun onItemClick(sender: View?, position: Int, item: ListItemData?) {
        val viewModel = fragment.viewModel

        when (item) {
            is SectionData -> viewModel.resultLiveData.postValue(Event(Unit))
            is ServiceV2ItemData -> viewModel.handleServiceClick(sender, item.item)
            is ServiceItem -> {
                // Taps anywhere else on a ServiceItem row do nothing. A null sender also fails
                // this check.
                if (sender?.id == R.id.button) {
                    viewModel.openActivatePage(item.item.activatePageUrl, item.item.isRedirected)
                }
            }
            // A null item is ignored.
            null -> Unit
        }
    }
}
