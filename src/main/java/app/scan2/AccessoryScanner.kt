/*
 * Collects BLE accessories from scan results into a list without duplicate MACs and publishes it
 * through LiveData. Scan listeners call onScanResult with an optional type filter. The
 * advertisement is parsed, checked against the filter, and added only if its MAC is new.
 */
package app.scan2

import android.bluetooth.le.ScanResult
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bluetooth.BleScanner
import io.mirilin.product.libraryshared.accessory.data.BleAccessory
import io.mirilin.product.libraryshared.accessory.data.GenericAccessory
import io.mirilin.product.libraryshared.utils.SingleEvent
import util.ble.BleWifiParsers

class AccessoryScanner(context: Context) {
    companion object {
        @Volatile
        var instance: AccessoryScanner? = null

        /**
         * Double-checked locking on the volatile field. Keeping the application context avoids
         * holding an Activity for the process lifetime.
         */
        fun getInstance(context: Context): AccessoryScanner =
            instance ?: synchronized(this) { instance ?: AccessoryScanner(context.applicationContext).also { instance = it } }
    }

    val scanner: BleScanner = BleScanner(context)
    val accessories = ArrayList<BleAccessory>()

    val mutableAccessories = MutableLiveData<SingleEvent<List<GenericAccessory>>>()
    val accessoriesLiveData: LiveData<SingleEvent<List<GenericAccessory>>> = mutableAccessories

    fun onScanResult(result: ScanResult, requestedType: Int?) {
        val deviceName = result.device.name
        if (deviceName.isNullOrEmpty())
            return
        val addressDevice = result.device.address
        if (addressDevice.isNullOrEmpty())
            return

        // The !! throws NullPointerException for a result that carries no scan record.
        val advertiseData = BleWifiParsers.instance.findTlvValue(result.scanRecord!!.bytes)
        var device: BleAccessory? = null
        if (advertiseData != null) {
            if (advertiseData.size == 18 && String(advertiseData.copyOfRange(0, 2)) == "ND") { //magic
                device = BleAccessory(
                    result.device.name,
                    advertiseData.sliceArray(2..3).foldIndexed(0) { i, acc, value -> acc.shl(i * 8).or(value.toInt()) },
                    result.device.address,
                    advertiseData[6].toInt().shr(1).and(1) != 0,
                    advertiseData[11].toInt()
                )
            }
        }

        if (device != null) {
            // Types 11 and 12 also need onClick, but 19 does not. A null filter accepts all three,
            // so a type 12 device is dropped under filter 11.
            val match = when (device.deviceID) {
                11 -> device.onClick && (requestedType == null || requestedType == 11)
                12 -> device.onClick && (requestedType == null || requestedType == 12)
                19 -> (requestedType == null || requestedType == 19)
                else -> false
            }

            if (match) {
                val isDeviceValid = accessories.any { it.mac == device.mac }
                if (!isDeviceValid) {
                    accessories.add(device)
                    // Wraps the same growing list each time. LiveData's value setter must be
                    // called on the main thread.
                    mutableAccessories.value = SingleEvent(accessories)
                }
            }
        }
    }
}
