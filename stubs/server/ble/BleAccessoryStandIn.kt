// Stand-in for a BLE accessory near the phone (a Pixi motion or thermo sensor, a Beep), which can't be had here.
// Robolectric's Bluetooth shadows stand in for the radio; this gives the advertisement the phone's scan sees:
// the local name and the manufacturer data the app reads (magic "ND", the 2-byte device type: 11 motion,
// 12 thermo, 19 Beep; the pairing-button flag, bit 1 of byte 6; the battery level, byte 11).
package stubserver.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.SystemClock
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

class BleAccessoryStandIn(val deviceType: Int, val localName: String, val address: String, val battery: Int = 90) {
    val device: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).also { shadowOf(it).setName(localName) }

    fun scanRecord(): ByteArray = ByteArrayOutputStream().apply {
        fun ad(type: Int, data: ByteArray) { write(data.size + 1); write(type); write(data) }
        ad(0x01, byteArrayOf(0x06))
        ad(0x09, localName.toByteArray())
        val manufacturer = ByteArray(18)
        manufacturer[0] = 'N'.code.toByte(); manufacturer[1] = 'D'.code.toByte()
        manufacturer[2] = (deviceType shr 8).toByte(); manufacturer[3] = deviceType.toByte()
        manufacturer[6] = 0x02 // its pairing button was pressed
        manufacturer[11] = battery.toByte()
        ad(0xFF, manufacturer)
    }.toByteArray()

    /** Starts advertising: scans started from now on see it, and so do the ones running. */
    fun advertise() {
        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        val result = ScanResult(device, ScanRecord.parseFromBytes(scanRecord()), -50, SystemClock.elapsedRealtimeNanos())
        scanner.addScanResult(result)
        scanner.scanCallbacks.forEach { it.onScanResult(0, result) }
    }
}
