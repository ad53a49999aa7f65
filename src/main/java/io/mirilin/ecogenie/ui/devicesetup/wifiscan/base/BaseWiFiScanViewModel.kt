package io.mirilin.ecogenie.ui.devicesetup.wifiscan.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import io.mirilin.ecogenie.data.devices.HemsDeviceRepository

import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

/**
 * Base class for View Models used in the WiFi config process.
 *
 * @property deviceRepository HEMS domain repository
 *
 */
abstract class BaseWiFiScanViewModel(
    val deviceRepository: HemsDeviceRepository
) : ViewModel() {
    /**
     * API to setup WiFi config for the specific HEMS device.
     *
     * @param uuid UUID of the HEMS device.
     * @param wifiSSID SSID
     * @param passphrase Password
     * @return LiveData holding the result of the request.
     */
    fun sendWifiConfig(uuid: String, wifiSSID: String, passphrase: String): LiveData<Event<Resource<Any?>>> {
        // Delegates straight to the repository, so callers observe the LiveData the repository
        // returns. Each emission is wrapped in Event so one result is handled once.
        return deviceRepository.setSTAMode(uuid, wifiSSID, passphrase)
    }
}
