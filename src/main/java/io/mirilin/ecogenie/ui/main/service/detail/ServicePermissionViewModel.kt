/*
 * Drives the consent step shown before subscribing to a service. A service posted to
 * serviceLiveData yields its detail through switchMap and its permission list through
 * buildPermissionItems. The user's choices live in editablePermissions and agreementAccepted, and
 * a MediatorLiveData recomputes canProceedState whenever either changes. Its sources only deliver
 * while canProceedState is observed, so something must observe it for changes to be recomputed.
 */
package io.mirilin.ecogenie.ui.main.service.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import io.mirilin.ecogenie.architecture.util.Resource
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.cache.dao.MyServiceDao
import app.cache.dao.ServiceDao
import app.cache.dao.ServiceDetailDao
import io.mirilin.ecogenie.data.services.ServiceStoreRepository
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.store.StoreService
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2
import app.permissions.PermissionRequest
import data.hems.ServiceDetailRepository

class ServicePermissionViewModel() : ViewModel() {
    private val database =
            CachedDatabase.getInstance() ?: throw IllegalStateException("Need init the database first.")
    val serviceDao: ServiceDao = database.serviceDao()
    val myServiceDao: MyServiceDao = database.myServiceDao()
    val serviceDetailDao: ServiceDetailDao = database.serviceDetailDao()
    val storeService: StoreService = NDEcogenie.getInstance().handler.storeService

    val repositoryWrapper: ServiceDetailRepository =
            ServiceDetailRepository(ServiceStoreRepository.getInstance(serviceDao, myServiceDao, serviceDetailDao, storeService))

    val serviceLiveData = MutableLiveData<NDServiceV2>()
    /**
     * Re-queries detail by uuid each time a new service is posted; permissionItems below is
     * rebuilt from the same service.
     */
    val detailLiveData = serviceLiveData.switchMap { repositoryWrapper.getServiceDetail(it.uuid) }
    val permissionItems = serviceLiveData.map { buildPermissionItems(it) }

    // Editable copy for user-driven changes (e.g., toggles)
    val editablePermissions = MutableLiveData<List<PermissionRequest>>()

    val agreementAccepted = MutableLiveData<Boolean>()

    // True once the agreement is accepted and every permission item is checked
    private val canProceedLiveData = MediatorLiveData<Boolean>().apply {
        // When permission list changes, recompute
        addSource(editablePermissions) { updateCanProceed() }
        // When the agreement changes, recompute
        addSource(agreementAccepted) { updateCanProceed() }
    }

    /**
     * Exposes the same mediator instance, so observers here are what keep its sources active.
     */
    val canProceedState = canProceedLiveData

    /**
     * A missing agreement counts as false and a null list as having nothing unchecked; it posts
     * agreed and no item with showRationale false. Example: agreed with A checked and B unchecked
     * gives false, checking B gives true, and agreed with an empty list gives true.
     */
    fun updateCanProceed() {
        val hasAgreed = agreementAccepted.value ?: false
        val permissions = editablePermissions.value
        val unapprovedNonMandatory =
                permissions?.any { !it.showRationale }
                        ?: false
        canProceedLiveData.postValue(hasAgreed && !unapprovedNonMandatory)
    }

    /**
     * Flips the flag on the first item of that kind in place, then reposts the same list so the
     * mediator recomputes; an unknown kind changes nothing but still triggers the repost.
     */
    fun setPermissionChecked(permissionKind: Int, checked: Boolean) {
        val target = editablePermissions.value?.firstOrNull { it.kind == permissionKind }
        target?.showRationale = checked
        editablePermissions.postValue(editablePermissions.value)
    }

    /** Subscribes to the service once the user has consented. */
    fun agree(service: NDServiceV2, control: Boolean, data: Boolean): LiveData<Resource<Unit>> =
        repositoryWrapper.repository.subscribeService(service.uuid).map { it.peekContent() }

    /**
     * Produces zero, one or two items: a StandardRequest for device data permissions first, then
     * an ExtendedRequest for device control, each only when its list is non-empty.
     */
    fun buildPermissionItems(v: NDServiceV2): List<PermissionRequest> {
        val items = mutableListOf<PermissionRequest>()

        if (v.permissions.deviceData.isNotEmpty())
            items += PermissionRequest.StandardRequest(v.permissions.deviceData)

        if (v.permissions.deviceControl.isNotEmpty())
            items += PermissionRequest.ExtendedRequest(v.permissions.deviceControl)

        return items
    }
}
