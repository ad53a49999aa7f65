/*
 * Exposes the repository's gateway list as LiveData and, on the first successful emission,
 * launches the dashboard, device attribute and gateway info fetches in a main-thread scope. The
 * shared dashboardFetched flag stops later successes from launching them again. reFetchAllDevice
 * re-syncs the gateways, gathers the deferred fetches and waits for all of them before calling
 * onComplete.
 */
package io.mirilin.ecogenie.ui.main.device.entry.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import io.mirilin.ecogenie.architecture.util.Resource

class FetchDevicesUseCase(val repository: HemsDeviceRepository) : CoroutineScope by MainScope() {
    // Dashboard details are fetched only once, after the first successful gateway list
    private var dashboardFetched = false
    val gatewayInfos : LiveData<Resource<List<GatewayInfo>>> = repository.getGatewayListNBR().asLiveData().map {
        if (it.status == Status.SUCCESS){
            if (!dashboardFetched) {
                launch {
                    repository.getDashboardInfoAsync()
                    repository.getDeviceAttrsAsync()
                    repository.getGatewayInfoAsync()
                }
            }
            // Set on every success, but only the first success reaches the launch above.
            dashboardFetched = true
        }
        // Every resource passes through unchanged, whatever its status.
        it
    }

    suspend fun syncGatewayInfo(gatewayId: String) : GatewayInfo? {
        repository.syncGatewaySetting(gatewayId)
        // Read after the sync, so the result reflects it; null is passed on.
        return repository.getGatewayInfo(gatewayId)
    }

    fun reFetchAllDevice(onComplete: () -> Unit) = launch {
        val task = ArrayList<Deferred<Unit>>()
        repository.syncGateways()
        // Each callback adds its deferred to task, so awaitAll can wait on it.
        repository.getDashboardInfoAsync { task.add(it) }
        repository.getDeviceAttrsAsync { task.add(it) }
        repository.getGatewayInfoAsync { task.add(it) }
        // If no callback added a deferred, awaitAll returns at once and onComplete still runs.
        task.awaitAll()
        onComplete()
    }
}
