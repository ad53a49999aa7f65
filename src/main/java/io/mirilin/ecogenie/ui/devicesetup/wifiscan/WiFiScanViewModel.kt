/*
 * Extends the base WiFi setup view model, whose sendWifiConfig forwards the SSID and passphrase to
 * the device repository. It adds scanResults, a LiveData of one-shot events, each holding a
 * Resource-wrapped list of WiFi access points.
 */
package io.mirilin.ecogenie.ui.devicesetup.wifiscan

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.wifi.WifiManager

import androidx.lifecycle.MutableLiveData

import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.base.BaseWiFiScanViewModel
import io.mirilin.product.ecogenie.socket.model.gdp.WiFiAccessPoint

import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

/**
 * The application is used here only to reach the system WiFi service, and the repository goes
 * straight to the base class.
 */
class WiFiScanViewModel(application: Application, deviceRepository: HemsDeviceRepository) :
    BaseWiFiScanViewModel(deviceRepository) {

    private val wifiManager = application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    init {
        IntentFilter().addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
    }

    /**
     * Holds the list of WiFi access points.
     */
    val scanResults = MutableLiveData<Event<Resource<List<WiFiAccessPoint>>>>()
}
