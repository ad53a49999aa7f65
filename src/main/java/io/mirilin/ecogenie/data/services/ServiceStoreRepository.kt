/*
 * Gives access to service store data by combining three DAOs with StoreService. It is a
 * process-wide singleton and also a coroutine scope created by Coroutines.createScope. Cached
 * lists come from NetworkBoundResource subclasses or from Paging Pagers whose remote mediators
 * write to a DAO and then invalidate the paging source. Subscribe and unsubscribe are one-shot
 * network calls exposed as LiveData of Event. Exclusive services are filtered from the full list
 * by a fixed id and posted to one shared MutableLiveData.
 */
package io.mirilin.ecogenie.data.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.paging.ExperimentalPagingApi
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.cache.dao.MyServiceDao
import app.cache.dao.ServiceDao
import app.cache.dao.ServiceDetailDao
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.storage.cache.data.MyServiceEntity
import io.mirilin.ecogenie.storage.cache.data.ServiceEntity
import io.mirilin.product.ecogenie.services.store.StoreService
import io.mirilin.product.ecogenie.services.store.model.v1.NDService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import coroutines.Coroutines

class ServiceStoreRepository(
    val serviceDao: ServiceDao,
    val myServiceDao: MyServiceDao,
    val serviceDetailDao: ServiceDetailDao,
    val service: StoreService,
) : CoroutineScope by Coroutines.createScope() {
    companion object {
        /**
         * Volatile, so the unlocked first read in getInstance sees an instance only once it is
         * fully published.
         */
        @Volatile private var instance: ServiceStoreRepository? = null

        fun getInstance(
            serviceDao: ServiceDao,
            myServiceDao: MyServiceDao,
            serviceDetailDao: ServiceDetailDao,
            service: StoreService
        ) =
            instance ?: synchronized(this) {
                // The second check under the lock stops two threads from each creating a
                // repository. Once an instance exists, the arguments of later calls are ignored.
                instance ?: ServiceStoreRepository(serviceDao, myServiceDao, serviceDetailDao, service).also {
                    instance = it
                }
            }

        /**
         * Launches the fetch on Dispatchers.IO in the repository's own scope and returns at once.
         * Every call returns the same exclusiveServices object, so each call posts loading, then a
         * result, to all of its observers.
         */
        fun getExclusive(repository: ServiceStoreRepository): LiveData<Resource<List<NDService>>> {
            repository.launch(Dispatchers.IO) {
                repository.exclusiveServices.postValue(Resource.loading(null))

                val response = repository.service.getServices()
                if (response.isSuccessful) {
                    // Keeps only services whose id equals exclusiveServiceId. A null body or a
                    // null list gives a success with null data, and no match gives an empty list.
                    val exclusives = response.body?.services?.filter { it.id == repository.exclusiveServiceId }
                    repository.exclusiveServices.postValue(Resource.success(exclusives))
                } else {
                    repository.exclusiveServices.postValue(
                        Resource.error(response.ensureNDError().code, null)
                    )
                }
            }
            return repository.exclusiveServices
        }
    }

    /** The latest services from the cache, fetched again when [forceRefresh] is true. */
    fun getLatestServices(forceRefresh: Boolean): LiveData<Resource<List<ServiceEntity>>> =
        LatestServicesResource(this, forceRefresh).asLiveData()

    /**
     * 내가 구독한 서비스
     */
    @OptIn(ExperimentalPagingApi::class)
    fun getMyServiceList(): Pager<Int, MyServiceEntity> {
        // The factory is kept so that the mediator's written callback can invalidate every
        // PagingSource it produced, which makes the pager reload from myServiceDao after new rows
        // are stored.
        val sources = InvalidatingPagingSourceFactory { myServiceDao.getAllPaged() }
        return Pager(
            config = PagingConfig(
                pageSize = 30,
            ),
            remoteMediator = MyServiceRemoteMediator(
                myServiceDao = myServiceDao,
                serviceStoreService = service,
                written = sources::invalidate
            ),
            pagingSourceFactory = sources
        )
    }

    /**
     * Paging 라이브러리를 사용해서 APP 스토어 서비스 리스트 조회
     */
    @OptIn(ExperimentalPagingApi::class)
    fun getServiceList(): Pager<Int, ServiceEntity> {
        // Same pattern as getMyServiceList, with serviceDao and ServiceRemoteMediator in place of
        // the subscribed-service types.
        val sources = InvalidatingPagingSourceFactory { serviceDao.getAllPaged() }
        return Pager(
            config = PagingConfig(
                pageSize = 30,
            ),
            remoteMediator = ServiceRemoteMediator(
                serviceDao = serviceDao,
                serviceStoreService = service,
                written = sources::invalidate
            ),
            pagingSourceFactory = sources
        )
    }

    /**
     * 구독 (내가 사용하고 있는 서비스로)
     * @return Resource<Unit> 은 실패처리때 사용할 message or error response
     */
    fun subscribeService(serviceId: String): LiveData<Event<Resource<Unit>>> {
        // The block runs when the LiveData gains an active observer. It emits loading first, then
        // success or an error carrying the HTTP status code.
        return liveData {
            emit(Event(Resource.loading()))
            val response = service.subscribe(serviceId)
            if (response.isSuccessful) {
                emit(Event(Resource.success(null)))
            } else {
                emit(Event(Resource.error<Unit>(response.code)))
            }
        }
    }

    /**
     * 사용중지
     * @return Resource<Unit> 은 실패처리때 사용할 message or error response
     */
    fun unsubscribeService(serviceId: String): LiveData<Event<Resource<Unit>>> {
        // Mirrors subscribeService, calling service.unsubscribe instead.
        return liveData {
            emit(Event(Resource.loading()))
            val response = service.unsubscribe(serviceId)
            if (response.isSuccessful) {
                emit(Event(Resource.success(null)))
            } else {
                emit(Event(Resource.error<Unit>(response.code)))
            }
        }
    }

    /**
     * Compared against NDService.id in getExclusive to pick out the exclusive services.
     */
    private val exclusiveServiceId = "f4d0d139-3f10-431b-b910-c57e0cd87038"
    /**
     * Shared by all getExclusive calls and written only with postValue from the IO coroutine.
     */
    private val exclusiveServices = MutableLiveData<Resource<List<NDService>>>()
}
