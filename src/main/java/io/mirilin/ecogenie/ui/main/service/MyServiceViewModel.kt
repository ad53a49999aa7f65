/*
 * Gives the my-services screen a ServiceDetailRepository built over the cached database's DAOs and
 * the store service. It also emits a resumed event whenever the lifecycle it observes reaches
 * ON_RESUME. MyServiceFragment registers this view model as an observer of its own lifecycle and
 * refreshes its list on each such event.
 */
package io.mirilin.ecogenie.ui.main.service

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.cache.dao.MyServiceDao
import app.cache.dao.ServiceDao
import app.cache.dao.ServiceDetailDao
import io.mirilin.ecogenie.architecture.util.Event
import data.hems.ServiceDetailRepository
import io.mirilin.ecogenie.data.services.ServiceStoreRepository
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.store.StoreService

class MyServiceViewModel(application: Application) : ServiceBaseViewModel(application),
    LifecycleObserver {

    private val serviceDao: ServiceDao
    private val myServiceDao: MyServiceDao
    private val serviceDetailDao: ServiceDetailDao
    private val storeService: StoreService

    private val repository: ServiceStoreRepository
    val serviceUseCase: ServiceDetailRepository
    val resumed = MutableLiveData<Event<Unit>>()

    init {
        // Each DAO lookup throws IllegalStateException when CachedDatabase.instance is null, so
        // the database must be initialised before this view model is created.
        serviceDao = (CachedDatabase.instance
            ?: throw IllegalStateException("Need init the database first.")).serviceDao()
        myServiceDao = (CachedDatabase.instance
            ?: throw IllegalStateException("Need init the database first.")).myServiceDao()
        serviceDetailDao = (CachedDatabase.instance
            ?: throw IllegalStateException("Need init the database first.")).serviceDetailDao()
        storeService = NDEcogenie.getInstance().handler.storeService
        // The repository is obtained through getInstance with the three DAOs and the store
        // service, and the use case below wraps it.
        repository = ServiceStoreRepository.getInstance(
            serviceDao = serviceDao,
            myServiceDao = myServiceDao,
            serviceDetailDao = serviceDetailDao,
            service = storeService
        )
        serviceUseCase = ServiceDetailRepository(repository = repository)
    }

    /**
     * postValue hands the event to the main thread, so observers see it after the current resume
     * callback returns, not inside it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() = resumed.postValue(Event(Unit))

}
