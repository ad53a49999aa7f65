/*
 * Drives BLE gateway discovery and Wi-Fi setup for a UI, publishing results through LiveData.
 * startScanning wires the scanner's listener to gatewayListLiveData, and stopScanning halts the
 * scanner and publishes an empty list. The restart and Wi-Fi methods launch coroutines in
 * viewModelScope that stop scanning and wait. They then either rescan or call the chosen gateway
 * wrapper, whose callback posts status and results.
 */
package io.mirilin.product.libraryshared.gateway.ble.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.blescan.BleGatewayScanner
import io.mirilin.product.libraryshared.gateway.ble.BleConfig
import io.mirilin.product.libraryshared.gateway.ble.data.NDBleGatewayWrapper
import io.mirilin.product.libraryshared.utils.SingleEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BleGatewayScanViewModel(application: Application) : AndroidViewModel(application) {
    private val bleClient = BleGatewayScanner(application.applicationContext)

    var gatewayListLiveData = MutableLiveData<SingleEvent<List<NDBleGatewayWrapper>>>()

    var scanStatus: MutableLiveData<ScanStatus> = MutableLiveData()

    var settingResult = MutableLiveData<SingleEvent<BleConfig.Wifi.WifiSettingStatus>>()
    var wifiScanStatus = MutableLiveData<SingleEvent<BleConfig.Wifi.WifiSettingStatus>>()
    var wifiScanResult = MutableLiveData<SingleEvent<List<BleConfig.Wifi.WifiScanResult>>>()

    private val restartDelay = 200L

    init {
        // Set synchronously so observers see STOPPED from construction, unlike the postValue calls
        // elsewhere.
        scanStatus.value = ScanStatus.STOPPED
    }

    fun isBleEnabled(): Boolean {
        // A missing Bluetooth adapter counts as disabled.
        return bleClient.scanner.adapter?.isEnabled ?: false
    }

    fun startScanning() {
        scanStatus.postValue(ScanStatus.SCANNING)
        // Assigned anew on each start, replacing any earlier listener. Each list it reports is
        // posted as a new event.
        bleClient.listener = {
            gatewayListLiveData.postValue(SingleEvent(it))
        }
        bleClient.addressFilter = null
        // Cleared here and in stopScanning so each scan starts from an empty gateway collection.
        bleClient.gateways.clear()
        bleClient.scanner.setScanning(true)
    }

    fun stopScanning() {
        scanStatus.postValue(ScanStatus.STOPPED)
        bleClient.scanner.setScanning(false)
        bleClient.gateways.clear()
        gatewayListLiveData.postValue(SingleEvent(listOf()))
    }

    fun disconnect(wrapper: NDBleGatewayWrapper) {
        wrapper.gatt?.disconnect()
    }

    fun refresh() {
        restartScanAfter(1000L)
    }

    fun restartScanAfter(delay: Long = restartDelay) {
        viewModelScope.launch {
            stopScanning()
            // postValue keeps only the latest pending value, so observers may see RESTARTING
            // without the STOPPED posted just before it.
            scanStatus.postValue(ScanStatus.RESTARTING)
            delay(delay)
            startScanning()
        }
    }

    fun scanWifiAsync(wrapper: NDBleGatewayWrapper, delay: Long = restartDelay) {
        viewModelScope.launch {
            stopScanning()
            // Clears any earlier Wi-Fi list before the new scan. A null results list from the
            // callback is also posted as empty.
            wifiScanResult.postValue(SingleEvent(emptyList()))
            delay(delay)
            wrapper.scanWifiList {
                wifiScanStatus.postValue(
                    SingleEvent(
                        BleConfig.Wifi.WifiSettingStatus.code2Status(
                            it.status
                        )
                    )
                )
                wifiScanResult.postValue(
                    SingleEvent(
                        it.results ?: listOf()
                    )
                )
            }
        }
    }

    fun setWifiAsync(ssid: String, passphrase: String, wrapper: NDBleGatewayWrapper, delay: Long = restartDelay) {
        viewModelScope.launch {
            stopScanning()
            delay(delay)
            wrapper.setWiFi(ssid, passphrase) {
                // The callback's numeric status is mapped through code2Status and posted as a
                // single settingResult event.
                settingResult.postValue(SingleEvent(BleConfig.Wifi.WifiSettingStatus.code2Status(it.status)))
            }
        }
    }

    fun setTargetGatewayUUID(uuid: String) {
        var targetUuid = uuid
        targetUuid = targetUuid.replace("-", "") // convert uuid
    }

    enum class ScanStatus {
        STOPPED,
        RESTARTING,
        SCANNING,
        SCANNED
    }
}
