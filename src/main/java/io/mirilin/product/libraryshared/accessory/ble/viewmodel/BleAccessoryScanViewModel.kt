/*
 * Drives the shared BLE accessory scanner. Each scan method empties the scanner's collected
 * accessories, publishes an empty event, switches scanning on and then installs a listener built
 * on the scanner. Observers read the results from the scanner's LiveData.
 */
package io.mirilin.product.libraryshared.accessory.ble.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import io.mirilin.product.libraryshared.accessory.data.GenericAccessory
import io.mirilin.product.libraryshared.utils.SingleEvent

import app.scan2.AccessoryScanner
import app.scan2.Type11ScanListener
import app.scan2.Type12ScanListener
import app.scan2.Type19ScanListener
import app.scan2.UnfilteredScanListener

class BleAccessoryScanViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Scan Manager (shared singleton instance)
     */
    val scanManager = AccessoryScanner.getInstance(application)

    /**
     * Exposes the scanner's own LiveData, so every instance of this model sees the same stream;
     * each published list arrives wrapped in a SingleEvent.
     */
    fun observeScanResult(): LiveData<SingleEvent<List<GenericAccessory>>> = scanManager.accessoriesLiveData

    fun scanAccessories() {
        // Clearing and publishing an empty list before scanning is switched on means observers see
        // an emptied list first. The same four steps open every scan method below.
        scanManager.accessories.clear()
        scanManager.mutableAccessories.value = SingleEvent(emptyList())
        scanManager.scanner.isScanning = true
        scanManager.scanner.listener = UnfilteredScanListener(scanManager)
    }

    //Beep
    fun scanBeep() {
        scanManager.accessories.clear()
        scanManager.mutableAccessories.value = SingleEvent(emptyList())
        scanManager.scanner.isScanning = true
        scanManager.scanner.listener = Type19ScanListener(scanManager)
    }

    //MotionPixi
    fun scanMotionPixi() {
        scanManager.accessories.clear()
        scanManager.mutableAccessories.value = SingleEvent(emptyList())
        scanManager.scanner.isScanning = true
        scanManager.scanner.listener = Type11ScanListener(scanManager)
    }

    //ThermoPixi
    fun scanThermoPixi() {
        scanManager.accessories.clear()
        scanManager.mutableAccessories.value = SingleEvent(emptyList())
        scanManager.scanner.isScanning = true
        scanManager.scanner.listener = Type12ScanListener(scanManager)
    }

    fun stopScan() {
        // The listener and the collected accessories are left in place, so only a later scan call
        // clears them.
        scanManager.scanner.isScanning = false
    }
}
