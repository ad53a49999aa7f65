/*
 * Holds the data access for the explore screen. It opens the cached database and passes its three
 * DAOs and the platform store service to ServiceStoreRepository.getInstance. It wraps the result
 * in the ServiceDetailRepository that the fragment reads through repositoryWrapper, while
 * resultLiveData carries Event values to observers.
 */
package io.mirilin.ecogenie.ui.main.service

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.cache.dao.MyServiceDao
import app.cache.dao.ServiceDao
import app.cache.dao.ServiceDetailDao
import io.mirilin.ecogenie.data.services.ServiceStoreRepository
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.store.StoreService
import io.mirilin.ecogenie.architecture.util.Event
import data.hems.ServiceDetailRepository

class ServiceExploreViewModel(application: Application) : ServiceBaseViewModel(application) {
    /**
     * Throws at construction if CachedDatabase has not been initialised, so this view model can
     * only be created after the database is set up.
     */
    private val database =
            CachedDatabase.getInstance() ?: throw IllegalStateException("Need init the database first.")
    val serviceDao: ServiceDao = database.serviceDao()
    val myServiceDao: MyServiceDao = database.myServiceDao()
    val serviceDetailDao: ServiceDetailDao = database.serviceDetailDao()
    val storeService: StoreService = NDEcogenie.getInstance().handler.storeService

    val repositoryWrapper: ServiceDetailRepository = ServiceDetailRepository(ServiceStoreRepository.getInstance(serviceDao, myServiceDao, serviceDetailDao, storeService))

    val resultLiveData: MutableLiveData<Event<Unit>> = MutableLiveData()
}
