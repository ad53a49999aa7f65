package io.mirilin.ecogenie.data.services

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import app.cache.dao.MyServiceDao
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.cache.data.MyServiceEntity
import io.mirilin.product.ecogenie.services.store.StoreService

@ExperimentalPagingApi
class MyServiceRemoteMediator(
    private val myServiceDao: MyServiceDao,
    private val serviceStoreService: StoreService,
    private val written: () -> Unit = {},
) : RemoteMediator<Int, MyServiceEntity>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, MyServiceEntity>,
    ): MediatorResult {
        // loadType and state are ignored, so every load fetches the complete list.
        val resp = serviceStoreService.getMyServiceList()
        return if (resp.isSuccessful) {
            // The table is cleared before the insert, so services absent from the response
            // disappear. With a null body the table stays empty but the load still reports
            // success.
            // Both run in one transaction, so the list never reloads the emptied table in between;
            // then the list's paging source is renewed, as Room 2.8.4's can miss a write while it starts.
            CachedDatabase.getInstance().withTransaction {
                myServiceDao.deleteAll()
                resp.body?.let { body ->
                    myServiceDao.insert(body.services.map {
                        MyServiceEntity(
                            it.uuid,
                            it.name,
                            it.icon,
                            it.summary,
                            it.status,
                            it.activatePageUrl,
                            it.activateDescription,
                            it.isRedirected,
                            it.permissions
                        )
                    })
                }
            }
            written()
            // One request returns every service, so no further append or prepend loads are
            // triggered.
            MediatorResult.Success(endOfPaginationReached = true)
        } else {
            // On failure the cached rows are left untouched, because nothing was deleted.
            val ndError = resp.ensureNDError()
            MediatorResult.Error(ndError.exception)
        }
    }
}
