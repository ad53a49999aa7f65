/*
 * Exposes the accessories cached under one gateway as LiveData, read from the device DAO by
 * gatewayId. Its network call fetches the whole gateway list, and results are saved through the
 * repository's upsertGateways.
 */
package io.mirilin.ecogenie.data.devices

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.data.NetworkBoundResource
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.storage.db.data.collection.CachedAccessory
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateways

class AccessoryListNetworkBoundResource(
    private val repository: HemsDeviceRepository,
    private val gatewayId: String
) : NetworkBoundResource<List<CachedAccessory>, NDGateways>() {
    override fun loadFromDb(): LiveData<List<CachedAccessory>> =
        repository.deviceDao.observeAccessoriesByHost(gatewayId)

    override suspend fun saveCallResult(item: NDGateways) =
        repository.upsertGateways(item)

    /**
     * Returns false for any cached value, null included.
     */
    override fun shouldFetch(data: List<CachedAccessory>?): Boolean = false

    override fun createCall(): LiveData<NDEcogenieResponse<NDGateways>> {
        return liveData {
            val response = repository.deviceService.getGateways()
            if (response.isSuccessful) {
                // A successful reply without a body becomes an empty gateway list, so the save
                // step never receives null.
                val value = response.body ?: NDGateways(emptyList())
                emit(NDEcogenieResponse(value))
            } else {
                // Failures are emitted as a response holding the error's exception rather than
                // thrown.
                emit(NDEcogenieResponse(response.ensureNDError().exception))
            }
        }
    }
}
