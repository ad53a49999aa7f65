/*
 * Finds one gateway by name among BLE scan results, then reads and writes its Wi-Fi settings. A
 * caller first sets gatewayId through scanWifiListFromGateway. The init collector then matches
 * each unhandled scan event against that id, stores the match in targetBleGateway, stops scanning
 * and starts scanWifiAsync. setWifiConfigToGateway acts only after that match and posts its status
 * to settingResult. Scanning runs while the internal LiveData is observed, and the first init
 * coroutine keeps it observed until viewModelScope is cancelled.
 */
package io.mirilin.product.libraryshared.gateway.ble.viewmodel.wrapper

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import io.mirilin.product.libraryshared.gateway.ble.BleConfig
import io.mirilin.product.libraryshared.gateway.ble.data.NDBleGatewayWrapper
import io.mirilin.product.libraryshared.gateway.ble.viewmodel.BleGatewayScanViewModel
import io.mirilin.product.libraryshared.utils.SingleEvent
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

open class BleGatewayWifiSettingViewModel(application: Application) :
    BleGatewayScanViewModel(application) {

    /**
     * Stays null until a scanned gateway's name equals gatewayId; while it is null,
     * setWifiConfigToGateway does nothing.
     */
    private var targetBleGateway: NDBleGatewayWrapper? = null
    var gatewayId: String? = null

    private val activeLiveData = object : MutableLiveData<Unit>() {
        override fun onActive() {
            startScanning()
        }

        override fun onInactive() {
            stopScanning()
        }
    }

    fun scanWifiListFromGateway(gatewayId: String) {
        viewModelScope.launch {
            this@BleGatewayWifiSettingViewModel.gatewayId =
                gatewayId
        }
    }

    fun setWifiConfigToGateway(gatewayId: String, ssid: String, passphrase: String) {
        viewModelScope.launch {
            targetBleGateway?.let { wrapper ->
                if (targetBleGateway?.gatewayInfo?.name != gatewayId) {
                    settingResult.postValue(SingleEvent(BleConfig.Wifi.WifiSettingStatus.GattServiceNotFound))
                } else {
                    settingResult.postValue(SingleEvent(BleConfig.Wifi.WifiSettingStatus.Default))
                    setWifiAsync(ssid, passphrase, wrapper)
                }
            }
        }
    }

    init {
        // Observing the live data keeps scanning running while it is active
        viewModelScope.launch {
            activeLiveData.asFlow().collect()
        }
        viewModelScope.launch {
            gatewayListLiveData.asFlow().collect { gatewayListEvent ->
                gatewayListEvent.getContentInNotHandled()?.let {
                    if (it.isNotEmpty()) {
                        val gateway = it.firstOrNull { gatewayWrapper ->
                            gatewayWrapper.gatewayInfo.name == (gatewayId)
                        }
                        gateway?.let { wrapper ->
                            viewModelScope.launch {
                                targetBleGateway = wrapper
                                // Once a target is found, stop scanning and query its Wi-Fi list
                                targetBleGateway?.let { _ ->
                                    stopScanning()
                                    viewModelScope.launch {
                                        scanWifiAsync(wrapper)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
