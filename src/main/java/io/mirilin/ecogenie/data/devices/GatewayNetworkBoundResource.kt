/*
 * Keeps one gateway's locally cached row in step with the server through the NetworkBoundResource
 * base class. The row is observed by gateway UUID. The network call is made only when the caller
 * asked for a forced refresh. A fetched gateway is written back into that row field by field.
 */
package io.mirilin.ecogenie.data.devices

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.data.NetworkBoundResource
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway

internal class GatewayNetworkBoundResource(
    private val repository: HemsDeviceRepository,
    private val gatewayUuid: String,
    private val forceRefresh: Boolean
) : NetworkBoundResource<GatewayInfo, NDGateway>() {

    override fun loadFromDb(): LiveData<GatewayInfo> {
        return repository.deviceDao.observeGateway(gatewayUuid)
    }

    override suspend fun saveCallResult(gateway: NDGateway) {
        with(gateway) {
            // Cellular takes precedence over the Wi-Fi SSID for the same stored value, so a
            // gateway reporting both keeps only cellular. A null USB Ethernet list is stored as
            // empty.
            repository.deviceDao.updateGatewayInfo(
                uuid,
                name,
                onlineStatus,
                pid,
                cellular ?: wifiSsid,
                firmwareVersion,
                isApModeEnabled,
                apModePassword,
                postalCode,
                latitude,
                longitude,
                locationKey,
                city,
                weather,
                networkPriority,
                isApModeModifying,
                isWifiModifying,
                usbEth ?: emptyList()
            )
        }
    }

    /**
     * The decision rests only on the constructor flag, never on whether a row is already cached.
     */
    override fun shouldFetch(data: GatewayInfo?): Boolean = forceRefresh

    override fun createCall(): LiveData<NDEcogenieResponse<NDGateway>> = liveData { createCallBlock(repository, gatewayUuid) }
}
