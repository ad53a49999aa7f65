/*
 * Supplies the two section headers of the service-explore list by resolving string resources
 * through the view model's Application. The first header carries a title and a see-all action
 * label, and the second carries only a title.
 */
package app.service

import android.app.Application
import data.hems.ServiceDetailRepository.ServiceDetailSource
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.service.ServiceExploreViewModel
import app.service.item.ListItemData.SectionData

class ServiceExploreTitleProvider(private val viewModel: ServiceExploreViewModel) :
    ServiceDetailSource {

    override fun getFirstItem(): SectionData {
        // The strings are resolved on every call rather than cached.
        val title = viewModel.getApplication<Application>().getString(R.string.latest_services)
        val action = viewModel.getApplication<Application>().getString(R.string.search_see_all)
        return SectionData(title, action)
    }

    override fun getSecondItem(): SectionData {
        val title = viewModel.getApplication<Application>().getString(R.string.exclusive)
        return SectionData(title)
    }
}
