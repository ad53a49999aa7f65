package data.hems

import androidx.lifecycle.LiveData
import app.service.item.ListItemData
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.data.services.ServiceDetailResource
import io.mirilin.ecogenie.data.services.ServiceStoreRepository
import io.mirilin.ecogenie.storage.cache.data.ServiceDetailEntity

/**
 * Builds the service explore list (a titled section of the latest services, then a titled section of
 * the exclusive ones) and loads a service's detail.
 */
class ServiceDetailRepository(val repository: ServiceStoreRepository) {

    /** The section titles of the explore list. */
    interface ServiceDetailSource {
        fun getFirstItem(): ListItemData.SectionData
        fun getSecondItem(): ListItemData.SectionData
    }

    /** The latest services, set by SectionedServiceObserver. */
    @JvmField
    var items: List<ListItemData> = emptyList()

    /** The exclusive services, set by ResultObserver. */
    @JvmField
    var sectionItems: List<ListItemData> = emptyList()

    fun buildDetailList(sectionProvider: ServiceDetailSource): List<ListItemData> =
        listOf(sectionProvider.getFirstItem()) + items + sectionProvider.getSecondItem() + sectionItems

    fun getServiceDetail(serviceUuid: String): LiveData<Resource<ServiceDetailEntity?>> =
        ServiceDetailResource(repository, true, serviceUuid).asLiveData()
}
