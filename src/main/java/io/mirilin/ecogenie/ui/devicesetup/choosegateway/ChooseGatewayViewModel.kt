/*
 * Loads the cached gateways for the chooser and publishes the one the user selects. gatewayList
 * reads HemsDeviceRepository on the IO dispatcher, and selectGateway posts the choice to
 * gatewaySelectionLive.
 */
package io.mirilin.ecogenie.ui.devicesetup.choosegateway

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.storage.db.data.collection.CachedGateway
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import kotlinx.coroutines.Dispatchers
import io.mirilin.ecogenie.architecture.util.Event

class ChooseGatewayViewModel(application: Application) :
    AndroidViewModel(application) {
    /**
     * Must be assigned before gatewayList is first observed, because the loader reads it.
     */
    lateinit var hemsDeviceRepository: HemsDeviceRepository

    private val gatewaySelection = MutableLiveData<Event<GatewayInfo>>()
    val gatewaySelectionLive: LiveData<Event<GatewayInfo>> = gatewaySelection

    // Cached gateways without the virtual gateway; a new LiveData on every access
    val gatewayList: LiveData<List<CachedGateway>>
        get() = liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // Emits once per LiveData; the load runs in viewModelScope, so it stops when the
            // ViewModel is cleared.
            emit(hemsDeviceRepository.getCachedGateways().filter { it.gateway.model != NDDeviceModel.VirtualGateway })
        }

    fun selectGateway(gatewayInfo: GatewayInfo) {
        // setValue has to run on the main thread, which holds for the row tap in the view.
        gatewaySelection.value = Event(gatewayInfo)
    }

}
