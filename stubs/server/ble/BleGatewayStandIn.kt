// Stand-in for a BLE gateway near the phone (the device can't be had here). Robolectric's Bluetooth shadows
// stand in for the radio; this gives what the gateway itself would: its advertisement (local name, the Wi-Fi
// setting service UUID 4c80da20-… and the manufacturer data the app reads: net-list format, serial, the
// 16-byte gateway id, model) and its GATT replies for Wi-Fi provisioning (service 4c80da20-…: setting …21,
// status …22 with CCCD 2902, scan …23, list …24, network priority …25). The Wi-Fi networks it sees are given
// at construction; a setting is decrypted with the gateway's own keys and checked against them.
package stubserver.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.SystemClock
import io.mirilin.product.libraryshared.gateway.ble.data.BleGatewayInfo
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class BleGatewayStandIn(
    /** The gateway's id: 32 hex digits (a UUID without dashes), advertised as its 16-byte name. */
    val gatewayId: String,
    val localName: String,
    val address: String,
    val serial: Int = 0x1234,
    /** Net-list format of the Wi-Fi list characteristic: 0 = names only, else header + name + open flag. */
    val netListFormat: Int = 1,
    /** 0 = Cube, 1 = Atto. */
    val model: Int = 0,
    /** The networks it sees: SSID -> passphrase, null for an open network. */
    val networks: Map<String, String?> = emptyMap(),
) {
    /** The network it has joined through a Wi-Fi setting. */
    var joined: String? = null
        private set

    val device: BluetoothDevice get() = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)

    private val attached = mutableSetOf<BluetoothGatt>()

    private fun uuid(n: Int) = UUID.fromString("4c80da2$n-4d4e-4aaa-8842-8b50e8635a9f")

    /** The advertisement: flags, the 128-bit service UUID, the local name and the manufacturer data. */
    fun scanRecord(): ByteArray = ByteArrayOutputStream().apply {
        fun ad(type: Int, data: ByteArray) { write(data.size + 1); write(type); write(data) }
        ad(0x01, byteArrayOf(0x06))
        val service = uuid(0)
        ad(0x07, ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(service.leastSignificantBits).putLong(service.mostSignificantBits).array())
        ad(0x09, localName.toByteArray())
        val manufacturer = ByteArray(23)
        manufacturer[0] = 0x4e; manufacturer[1] = 0x44
        manufacturer[2] = netListFormat.toByte()
        manufacturer[3] = (serial shr 8).toByte(); manufacturer[4] = serial.toByte()
        gatewayId.chunked(2).forEachIndexed { i, b -> manufacturer[5 + i] = b.toInt(16).toByte() }
        manufacturer[21] = 0; manufacturer[22] = model.toByte()
        ad(0xFF, manufacturer)
    }.toByteArray()

    fun scanResult(): ScanResult =
        ScanResult(device, ScanRecord.parseFromBytes(scanRecord()), -50, SystemClock.elapsedRealtimeNanos())

    /** Starts advertising: scans started from now on see it, and so do the ones running. */
    fun advertise() {
        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        val result = scanResult()
        scanner.addScanResult(result)
        scanner.scanCallbacks.forEach { it.onScanResult(0, result) }
    }

    /** Accepts the GATT connections the app has opened to it and answers them; how many it took. */
    fun answer(): Int {
        val gatts = shadowOf(device).bluetoothGatts.filter { it !in attached }
        gatts.forEach { gatt ->
            attached += gatt
            val shadow = shadowOf(gatt)
            val app = shadow.gattCallback ?: return@forEach
            val service = wifiService()
            service.characteristics.forEach { shadow.allowCharacteristicNotification(it) }
            shadow.addDiscoverableService(service)
            shadow.setGattCallback(Answering(app))
            shadow.notifyConnection(address)
        }
        return gatts.size
    }

    private fun wifiService() = BluetoothGattService(uuid(0), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        val rw = BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE
        val perms = BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE
        listOf(1, 2, 3, 4, 5).forEach { n ->
            addCharacteristic(BluetoothGattCharacteristic(uuid(n), rw or BluetoothGattCharacteristic.PROPERTY_NOTIFY, perms).apply {
                if (n == 2) addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), perms))
            })
        }
    }

    /** The gateway's side of each write, then the app's callback. */
    private inner class Answering(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) = app.onConnectionStateChange(gatt, status, newState)
        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) = app.onMtuChanged(gatt, mtu, status)
        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) = app.onServicesDiscovered(gatt, status)
        override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) = app.onDescriptorWrite(gatt, descriptor, status)

        @Deprecated("API 33")
        override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) =
            app.onCharacteristicRead(gatt, characteristic, status)

        @Deprecated("API 33")
        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            val service = characteristic?.service
            when (characteristic?.uuid) {
                uuid(3) -> service?.getCharacteristic(uuid(4))?.value = wifiList()
                uuid(1) -> {
                    app.onCharacteristicWrite(gatt, characteristic, status)
                    val code = setting(characteristic.value ?: byteArrayOf())
                    service?.getCharacteristic(uuid(2))?.let { statusCharacteristic ->
                        statusCharacteristic.value = byteArrayOf(code.toByte())
                        app.onCharacteristicChanged(gatt, statusCharacteristic)
                    }
                    return
                }
            }
            app.onCharacteristicWrite(gatt, characteristic, status)
        }
    }

    /** The Wi-Fi list characteristic's value in the advertised net-list format. */
    fun wifiList(): ByteArray = ByteArrayOutputStream().apply {
        if (netListFormat != 0) write(byteArrayOf(1, 0))
        networks.forEach { (ssid, passphrase) ->
            val name = ssid.toByteArray()
            write(name.size); write(name)
            if (netListFormat != 0) write(if (passphrase == null) 0 else 1)
        }
    }.toByteArray()

    /** Checks a Wi-Fi setting; the status code it notifies (0 = joined, 0x51 auth, 0x63 passphrase, 0x64 no such network). */
    fun setting(encrypted: ByteArray): Int {
        val productNumber = gatewayId.lowercase(Locale.ROOT)
        val serialNumber = (serial and 0xffff).toLong()
        var messageKey = "link%d%snext%s".format(Locale.getDefault(), serialNumber, productNumber, localName)
            .replace("a", "b").replace("5", "").toByteArray()
        repeat((serialNumber % 4 + 2).toInt()) { messageKey = MessageDigest.getInstance("SHA-256").digest(messageKey) }
        val plain = try {
            Cipher.getInstance("AES/CBC/PKCS5PADDING").run {
                init(Cipher.DECRYPT_MODE, SecretKeySpec(messageKey, "AES"), IvParameterSpec(BleGatewayInfo.key))
                doFinal(encrypted)
            }
        } catch (e: Exception) {
            return 0x51
        }
        val wifi = plain.copyOfRange(8, plain.size)
        val lastTwo = productNumber.takeLast(2).toInt(16)
        val algorithm = arrayOf("SHA-512", "SHA-256", "SHA1")[(serialNumber % 3).toInt()]
        val deviceKey = MessageDigest.getInstance(algorithm)
            .digest("%d%sdevice".format(Locale.getDefault(), serialNumber / (lastTwo + 1), productNumber).toByteArray())
        val hmac = Mac.getInstance("HmacMD5").run { init(SecretKeySpec(deviceKey, "HmacMD5")); doFinal(wifi) }
        if (!plain.copyOfRange(0, 4).contentEquals(hmac.copyOfRange(0, 4)) ||
            !plain.copyOfRange(4, 8).contentEquals(hmac.copyOfRange(hmac.size - 4, hmac.size))) return 0x51
        val ssidLength = wifi[0].toInt() and 0xff
        val ssid = String(wifi, 1, ssidLength)
        val passphrase = String(wifi, 2 + ssidLength, wifi[1 + ssidLength].toInt() and 0xff)
        if (ssid !in networks) return 0x64
        val expected = networks[ssid]
        if (expected != null && expected != passphrase) return 0x63
        joined = ssid
        return 0
    }
}
