package io.mirilin.ecogenie.ui.devicesetup.bledevice

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.device.model.NamedDevice
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.libraryshared.accessory.ble.viewmodel.BleAccessoryScanViewModel
import io.mirilin.product.libraryshared.accessory.data.GenericAccessory
import io.mirilin.product.libraryshared.utils.SingleEvent
import kotlinx.coroutines.Dispatchers

/**
 * The phone-side Bluetooth scan for a Pixi, Beep or Cam near the phone. Devices already paired with
 * one of the account's gateways are skipped ([initSkipList]); the device picked from the scan is
 * kept in [deviceScanner] while it is paired.
 */
class ScanBleDeviceViewModel(application: Application, private val repository: HemsDeviceRepository) :
    AndroidViewModel(application) {
    private val scanner = BleAccessoryScanViewModel(application)

    var deviceScanner: NamedDevice? = null

    /** The MAC addresses of the account's devices of [model], read from the cached gateways. */
    fun initSkipList(model: NDDeviceModel): LiveData<List<String>> = liveData(Dispatchers.IO) {
        emit(repository.getCachedGateways().flatMap { it.devices }.filter { it.model == model }
            .mapNotNull { MAC.find(it.attribute ?: "")?.groupValues?.get(1) })
    }

    fun observeScanResult(): LiveData<SingleEvent<List<GenericAccessory>>> = scanner.observeScanResult()

    /** Throws IllegalArgumentException for a model the phone can't look for. */
    fun startScanForModel(model: NDDeviceModel) = when (model) {
        NDDeviceModel.MOTION -> scanner.scanMotionPixi()
        NDDeviceModel.THERMO -> scanner.scanThermoPixi()
        NDDeviceModel.BEEP -> scanner.scanBeep()
        NDDeviceModel.CAM -> scanner.scanAccessories()
        else -> throw IllegalArgumentException("no phone scan for $model")
    }

    fun stopScan() = scanner.stopScan()

    override fun onCleared() {
        stopScan()
    }

    private companion object {
        val MAC = Regex("\"macAddress\"\\s*:\\s*\"([^\"]+)\"")
    }
}
