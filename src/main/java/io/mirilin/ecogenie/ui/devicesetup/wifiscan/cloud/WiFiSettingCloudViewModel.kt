/*
 * Scans a device's Wi-Fi access points through the cloud task service and reports progress and
 * outcome through scanResult. startScan first posts a loading state, then calls
 * scanWiFiAccessPoints with the given BSSID on the IO dispatcher. It finishes by posting either a
 * success state holding the access-point list or an error state holding the response code and
 * exception. Observers therefore see loading before a success or error state for each call that
 * passes the BSSID check.
 */
package io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.base.BaseWiFiScanViewModel
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.socket.model.gdp.WiFiAccessPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

/**
 * The ViewModel that scans the Wi-Fi access points of a device through the cloud.
 */
class WiFiSettingCloudViewModel(
    deviceRepository: HemsDeviceRepository
) : BaseWiFiScanViewModel(deviceRepository) {

    /**
     * Written only with postValue, because the scan result is delivered from an IO-dispatcher
     * coroutine rather than the main thread.
     */
    val scanResult = MutableLiveData<Event<Resource<List<WiFiAccessPoint>>>>()

    fun startScan(bssid: String?) {
        // A null BSSID throws IllegalArgumentException here, before the loading state is posted.
        requireNotNull(bssid)
        scanResult.postValue(Event(Resource(Status.LOADING, null)))
        viewModelScope.launch(Dispatchers.IO) {
            val response = NDEcogenie.getInstance().handler.taskService.scanWiFiAccessPoints(
                bssid
            )
            // A successful response with a null body is still reported as success, with an empty
            // list.
            if (response.isSuccessful) {
                scanResult.postValue(
                    Event(
                        Resource(
                            Status.SUCCESS,
                            response.body ?: emptyList()
                        )
                    )
                )
            } else {
                // On failure no data is sent; the response code and exception are passed on for
                // the UI to inspect.
                scanResult.postValue(
                    Event(
                        Resource(
                            Status.ERROR,
                            null,
                            response.code,
                            response.exception
                        )
                    )
                )
            }
        }
    }
}
