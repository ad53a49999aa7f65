/*
 * Exposes the scanned gateways as a LiveData of GatewayInfo lists and ties BLE scanning to an
 * internal LiveData. Each event from gatewayListLiveData is rebuilt with nameless gateways
 * dropped. The init coroutine keeps the internal LiveData observed, so scanning runs from
 * construction until viewModelScope is cancelled, when the observer is removed and onInactive
 * stops it.
 */
package io.mirilin.product.libraryshared.gateway.ble.viewmodel.wrapper

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import io.mirilin.product.libraryshared.gateway.ble.data.GatewayInfo
import io.mirilin.product.libraryshared.gateway.ble.viewmodel.BleGatewayScanViewModel
import io.mirilin.product.libraryshared.utils.SingleEvent
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

open class BleGatewayListScanViewModel(application: Application) : BleGatewayScanViewModel(application) {

    /**
     * Entries whose name is null are filtered out first, so the non-null assertion in the
     * following map cannot fail.
     */
    val gatewayList: LiveData<SingleEvent<List<GatewayInfo>>> = gatewayListLiveData.map {
        val event = SingleEvent(
            it.peekContent().filter { wrapper -> wrapper.gatewayInfo.name != null }
                .map { wrapper ->
                    GatewayInfo(wrapper.gatewayInfo.gatewayId, wrapper.gatewayInfo.name!!)
                })
        // Carry the handled state over to the mapped event
        if (it.hasHandled) {
            // The returned content is discarded; the call is made only for its effect on the new
            // event.
            event.getContentInNotHandled()
        }
        event
    }

    private val activeLiveData = object : MutableLiveData<Unit>() {
        override fun onActive() {
            startScanning()
            Log.i("ScanGatewaysViewModel", "startScanning")
        }

        override fun onInactive() {
            stopScanning()
            Log.i("ScanGatewaysViewModel", "stopScanning")
        }
    }

    init {
        // Observing the live data keeps scanning running while it is active
        viewModelScope.launch {
            activeLiveData.asFlow().collect()
        }
    }
}
