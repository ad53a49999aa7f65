/*
 * Holds scan state for the BLE setup screen. scanBleDevice returns a LiveData that first emits
 * LOADING, then asks the NDEcogenie task service to scan for the given model name. On success it
 * maps each result to a BleDeviceInfo, posts the list to scannedDevices, which scanResults also
 * exposes, and emits SUCCESS with the count. On failure it emits ERROR with the response code.
 * AssociateDeviceClickListener reads selectedDeviceFlow, bleAddress and deviceModel and writes
 * deviceName, while mappedDeviceFlow reports whether a device is selected.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice.general.scandevice.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.device.BleDeviceInfo
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class GDPScanBleViewModel(val repo: HemsDeviceRepository) : ViewModel() {

    var deviceModel: NDDeviceModel? = null
    var bleAddress: String? = null
    var deviceName: String? = null
    val selectedDeviceFlow = MutableStateFlow<BleDeviceInfo?>(null)
    val mappedDeviceFlow: Flow<Boolean> = selectedDeviceFlow.map {
        it != null
    }
    val scannedDevices = MutableLiveData<List<BleDeviceInfo>>()
    val scanResults = scannedDevices

    fun scanBleDevice(deviceModelName: String) = liveData<Event<Resource<Int>>> {

        emit(Event(Resource(Status.LOADING, null)))

        val response = NDEcogenie.getInstance().handler.run {
            taskService.scanBleDevices(deviceModelName)
        }

        if (response.isSuccessful) {
            // A successful response with no body still counts as success: the list is posted empty
            // and SUCCESS carries 0.
            val devices = response.body ?: emptyList()
            val scanDevices = devices.map {
                // Display name: manufacturer followed by the complete name, or the short name if absent
                val deviceName = "${it.adv.manufactureName} " +
                        "${it.adv.completeName ?: it.adv.shortName ?: ""}"
                val macAddress = it.macAddress
                BleDeviceInfo(deviceName, macAddress, it.rssi)
            }
            scannedDevices.postValue(scanDevices)
            emit(Event(Resource(Status.SUCCESS, scanDevices.size)))
        } else {
            // When the response has no exception, one is built from the status code, so the ERROR
            // resource always has a cause.
            val e = response.exception ?: Exception("scan ecn list fail (${response.code})")
            emit(Event(Resource(Status.ERROR, null, response.code, e)))
        }
    }
}
