/*
 * Fetches the whole service list from the store service and writes it into the cache that backs a
 * paged list. Every load makes the same full request, whatever its load type, and marks pagination
 * as finished.
 */
package io.mirilin.ecogenie.data.services

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import app.cache.dao.ServiceDao
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.storage.cache.data.ServiceEntity
import io.mirilin.product.ecogenie.services.store.StoreService
import mapper.toServiceEntity

@ExperimentalPagingApi
class ServiceRemoteMediator(
    private val serviceDao: ServiceDao,
    private val serviceStoreService: StoreService,
    private val written: () -> Unit = {},
) : RemoteMediator<Int, ServiceEntity>() {
    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, ServiceEntity>,
    ): MediatorResult {
        val resp = serviceStoreService.getServiceList()
        return if (resp.isSuccessful) {
            // This code deletes no rows. A null body inserts nothing, and the load still reports
            // success.
            resp.body?.let { body ->
                val list = body.services.map { it.toServiceEntity() }
                serviceDao.insert(list)
            }
            // The list's paging source is renewed: Room 2.8.4's can miss a write that lands while it starts.
            written()
            // One request brings back everything, so paging asks for no further prepend or append
            // loads.
            MediatorResult.Success(endOfPaginationReached = true)
        } else {
            // A failed response is turned into an Error result that carries its exception.
            val ndError = resp.ensureNDError()
            MediatorResult.Error(ndError.exception)
        }
    }
}
