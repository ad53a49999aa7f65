/*
 * Keeps one accessory's database row and its server copy in step: the row is observed by host and
 * accessory UUID, and a fetched accessory is written back through the repository.
 */
package io.mirilin.ecogenie.data.devices

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.data.NetworkBoundResource
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory

class AccessoryLiveDataResource(
    private val repository: HemsDeviceRepository,
    private val hostUuid: String,
    private val shouldFetch: Boolean,
    private val uuid: String
) : NetworkBoundResource<AccessoryInfo, NDAccessory<*>>() {
    /**
     * Wraps the single suspending service call in a LiveData that emits one response when it is
     * observed.
     */
    override fun createCall(): LiveData<NDEcogenieResponse<NDAccessory<*>>> {
        return liveData { emit(repository.deviceService.getAccessory(uuid)) }
    }

    override fun loadFromDb(): LiveData<AccessoryInfo> {
        return repository.deviceDao.observeAccessoryByHostAndUuid(hostUuid, uuid)
    }

    override suspend fun saveCallResult(item: NDAccessory<*>) {
        repository.updateAccessoryInfo(hostUuid, item)
    }

    /**
     * The cached data is ignored, so the constructor flag alone decides whether the network call
     * runs.
     */
    override fun shouldFetch(data: AccessoryInfo?): Boolean {
        return shouldFetch
    }
}
