/*
 * Exposes the cached gateway list as LiveData from the device DAO and asks to fetch on every load;
 * the network call gets all gateways, which are saved through the repository's upsertGateways.
 */
package io.mirilin.ecogenie.data.devices

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.data.NetworkBoundResource
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateways

class GatewayListNetworkBoundResource(
    private val repository: HemsDeviceRepository
) : NetworkBoundResource<List<GatewayInfo>, NDGateways>() {
    override fun loadFromDb(): LiveData<List<GatewayInfo>> =
        repository.deviceDao.observeGateways()

    override suspend fun saveCallResult(item: NDGateways) =
        repository.upsertGateways(item)

    /**
     * Returns true for every cached value, null or empty included.
     */
    override fun shouldFetch(data: List<GatewayInfo>?): Boolean = true

    override fun createCall(): LiveData<NDEcogenieResponse<NDGateways>> {
        return liveData {
            val response = repository.deviceService.getGateways()
            if (response.isSuccessful) {
                // A missing body becomes an empty gateway list, not null.
                val value = response.body ?: NDGateways(emptyList())
                emit(NDEcogenieResponse(value))
            } else {
                // Errors become a response carrying the exception from ensureNDError.
                emit(NDEcogenieResponse(response.ensureNDError().exception))
            }
        }
    }
}
