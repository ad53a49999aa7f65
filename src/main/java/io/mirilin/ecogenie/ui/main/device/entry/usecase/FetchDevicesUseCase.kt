package io.mirilin.ecogenie.ui.main.device.entry.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.data.devices.getGatewayListNBR
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import io.mirilin.ecogenie.architecture.util.Resource

class FetchDevicesUseCase(private val hemsDeviceRepository: HemsDeviceRepository) : CoroutineScope by MainScope() {
    // Dashboard details are fetched only once, after the first successful gateway list
    private var dashboardFetched = false
    /**
     * Runs on every gateway list emission and passes each value through unchanged; a success only
     * starts the one-time detail fetch.
     */
    val gatewayInfos : LiveData<Resource<List<GatewayInfo>>> = hemsDeviceRepository.getGatewayListNBR().resultLiveData.map {
        if (it.status == Status.SUCCESS){
            if (!dashboardFetched) {
                launch {
                    hemsDeviceRepository.getDashboardInfoAsync()
                    hemsDeviceRepository.getDeviceAttrsAsync()
                    hemsDeviceRepository.getGatewayInfoAsync()
                }
            }
            // Only a success sets the flag, so loading or error states leave the fetch pending for
            // a later success.
            dashboardFetched = true
        }
        it
    }

    suspend fun syncGatewayInfo(gatewayId: String) : GatewayInfo? {
        hemsDeviceRepository.syncGatewaySetting(gatewayId)
        return hemsDeviceRepository.getGatewayInfo(gatewayId)
    }

    fun reFetchAllDevice(onComplete: () -> Unit) = launch {
        val task = ArrayList<Deferred<Unit>>()
        hemsDeviceRepository.syncGateways()
        hemsDeviceRepository.getDashboardInfoAsync { task.add(it) }
        hemsDeviceRepository.getDeviceAttrsAsync { task.add(it) }
        hemsDeviceRepository.getGatewayInfoAsync { task.add(it) }
        // awaitAll rethrows the first failure, so onComplete runs only when every task added above
        // succeeds.
        task.awaitAll()
        onComplete()
    }
}
