/*
 * Keeps the detail of one service, keyed by serviceId, through NetworkBoundResource. The stored
 * row is observed from serviceDetailDao, and the store API is called when a refresh is forced or
 * no row exists. The resulting NDServiceDetail is copied field by field into a ServiceDetailEntity
 * and inserted.
 */
package io.mirilin.ecogenie.data.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.data.NetworkBoundResource
import io.mirilin.ecogenie.storage.cache.data.ServiceDetailEntity
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.store.model.v1.NDServiceDetail

class ServiceDetailResource(
    private val repository: ServiceStoreRepository,
    private val forceRefresh: Boolean,
    private val serviceId: String
) :
    NetworkBoundResource<ServiceDetailEntity?, NDServiceDetail>() {

    override fun createCall() = liveData {
        val response = repository.service.getServiceDetail(serviceId)
        // The service call's response is emitted unchanged, with no success check or wrapping
        // here.
        emit(response)
    }

    override fun loadFromDb(): LiveData<ServiceDetailEntity?> = repository.serviceDetailDao.getByUuid(serviceId)

    override suspend fun saveCallResult(item: NDServiceDetail) {
        // The arguments are positional, so their order must match ServiceDetailEntity's
        // constructor parameters.
        repository.serviceDetailDao.insert(
            ServiceDetailEntity(
                item.uuid,
                item.name,
                item.icon,
                item.description,
                item.status,
                item.activatePageUrl,
                item.activateDescription,
                item.isRedirected,
                item.thumbnails,
                item.images,
                item.permissions,
                item.info,
                item.category,
                item.language,
                item.privacy,
                item.faq
            )
        )
    }

    /**
     * For example, with forceRefresh false and a stored row, no fetch happens; with no stored row
     * (null), one does.
     */
    override fun shouldFetch(data: ServiceDetailEntity?) = forceRefresh || data == null
}
