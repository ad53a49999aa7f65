/*
 * Supplies the latest service list through NetworkBoundResource. The cached top entries are
 * observed from serviceDao, and the network is called only when forceRefresh is set. A successful
 * NDServiceList is mapped to ServiceEntity rows and inserted.
 */
package io.mirilin.ecogenie.data.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.data.NetworkBoundResource
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.storage.cache.data.ServiceEntity
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceList
import mapper.toServiceEntity

class LatestServicesResource(private val repository: ServiceStoreRepository, private val forceRefresh: Boolean) :
    NetworkBoundResource<List<ServiceEntity>, NDServiceList>() {

    override fun createCall() = liveData {
        val response = repository.service.getServiceList()
        if (response.isSuccessful) {
            // On success the body is asserted non-null. A failed response is turned into an error
            // response by ensureNDError.
            emit(NDEcogenieResponse(response.body!!))
        } else {
            emit(NDEcogenieResponse(response.ensureNDError()))
        }
    }

    override fun loadFromDb(): LiveData<List<ServiceEntity>> = repository.serviceDao.getTopLive()

    override suspend fun saveCallResult(item: NDServiceList) = repository.serviceDao.insert(
        item.services.map { it.toServiceEntity() }
    )

    /**
     * The cached value is not consulted, so fetching depends on forceRefresh alone.
     */
    override fun shouldFetch(data: List<ServiceEntity>?) = forceRefresh
}
