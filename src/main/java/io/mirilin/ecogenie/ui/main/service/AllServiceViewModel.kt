/*
 * Builds the service data repository from the cached database's service tables and the store
 * service, and exposes a resume event. As a lifecycle observer, it posts a fresh event on every
 * ON_RESUME, so observers can reload.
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
import data.hems.ServiceDetailRepository
import io.mirilin.ecogenie.data.services.ServiceStoreRepository
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.store.StoreService
import io.mirilin.ecogenie.architecture.util.Event

class AllServiceViewModel(application: Application)
    : ServiceBaseViewModel(application), LifecycleObserver {

    private val serviceDao: ServiceDao
    private val myServiceDao: MyServiceDao
    private val serviceDetailDao: ServiceDetailDao
    private val storeService: StoreService
    val serviceUseCase: ServiceDetailRepository
    /**
     * Starts with no value, so observers first hear from it on a resume.
     */
    val resumeEvent: MutableLiveData<Event<Unit>>

    init {
        val database = CachedDatabase.getInstance()
        serviceDao = database.serviceDao()
        myServiceDao = database.myServiceDao()
        serviceDetailDao = database.serviceDetailDao()
        storeService = NDEcogenie.getInstance().handler.storeService
        // ServiceStoreRepository comes from its getInstance factory, given the three DAOs and the
        // store service.
        serviceUseCase = ServiceDetailRepository(ServiceStoreRepository.getInstance(serviceDao, myServiceDao, serviceDetailDao, storeService))
        resumeEvent = MutableLiveData()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // postValue hands the value to the main thread; each resume wraps a new Event, so an event
        // that was already handled is not reused.
        resumeEvent.postValue(Event(Unit))
    }

}
