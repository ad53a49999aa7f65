/*
 * Supplies the service detail screen with data by building the same repository chain as the
 * explore view model from the cached database and store service. Callers post a uuid to
 * serviceUuid. switchMap then moves serviceDetailLiveData over to
 * repositoryWrapper.getServiceDetail for that uuid, so observers follow the latest uuid and see
 * nothing until the first one is posted.
 */
package io.mirilin.ecogenie.ui.main.service.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.cache.dao.MyServiceDao
import app.cache.dao.ServiceDao
import app.cache.dao.ServiceDetailDao
import io.mirilin.ecogenie.data.services.ServiceStoreRepository
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.ui.gallery.GalleryPacket
import io.mirilin.ecogenie.ui.main.service.ServiceBaseViewModel
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.store.StoreService
import io.mirilin.ecogenie.architecture.util.Event
import data.hems.ServiceDetailRepository

class ServiceDetailViewModel(application: Application) : ServiceBaseViewModel(application) {
    /**
     * Throws if CachedDatabase was not initialised first, so creation must follow database setup.
     */
    private val database =
            CachedDatabase.getInstance() ?: throw IllegalStateException("Need init the database first.")
    val serviceDao: ServiceDao = database.serviceDao()
    val myServiceDao: MyServiceDao = database.myServiceDao()
    val serviceDetailDao: ServiceDetailDao = database.serviceDetailDao()
    val storeService: StoreService = NDEcogenie.getInstance().handler.storeService
    private val repository: ServiceStoreRepository = ServiceStoreRepository.getInstance(serviceDao, myServiceDao, serviceDetailDao, storeService)

    val repositoryWrapper = ServiceDetailRepository(repository)

    val serviceUuid = MutableLiveData<String>()
    /**
     * Each new uuid replaces the previous detail source, and values from the old source stop
     * reaching observers.
     */
    val serviceDetailLiveData = serviceUuid.switchMap { repositoryWrapper.getServiceDetail(it) }

    val galleryLiveData = MutableLiveData<Event<GalleryPacket>>()
}
