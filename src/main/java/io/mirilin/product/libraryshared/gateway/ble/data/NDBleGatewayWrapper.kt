/*
 * Provisions a BLE gateway with Wi-Fi credentials and asks it for the Wi-Fi networks it can see,
 * using one GATT session per request. setWiFi and scanWifiList each launch a coroutine on the main
 * scope. That coroutine suspends in connectGatt until a callback resumes it with a
 * WifiSettingStatus, which is then turned into a code for the caller. Within a session the steps
 * chain through callbacks: connect, MTU request and service discovery. After that comes either the
 * notification-descriptor write and the encrypted credential write, or the scan write and the list
 * read. The callbacks share the cached characteristics, the ssid and passphrase fields and the
 * wifiScanResults list with the public methods.
 */
package io.mirilin.product.libraryshared.gateway.ble.data

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.util.Log
import io.mirilin.product.libraryshared.gateway.ble.BleConfig
import io.mirilin.product.libraryshared.gateway.ble.BleConfig.Wifi.WifiScanResult
import io.mirilin.product.libraryshared.gateway.ble.BleConfig.Wifi.WifiSettingStatus
import io.mirilin.product.libraryshared.gateway.ble.data.BleGatewayInfo.BleGatewayModel
import java.util.Locale
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import response.WifiResponse
import util.ble.BleWifiParsers
import util.ble.DigestUtils

/**
 * The missing-permission lint is turned off for the whole class, so the Bluetooth permissions
 * needed by connect, read and write must already be granted when setWiFi or scanWifiList runs.
 */
@SuppressLint("MissingPermission")
class NDBleGatewayWrapper(
    val context: Context,
    val device: BluetoothDevice,
    val gatewayInfo: BleGatewayInfo,
) : CoroutineScope {

    /**
     * Main-dispatcher scope that backs this class's CoroutineScope, so setWiFi and scanWifiList
     * call their callbacks on the main thread. The IO launches that perform characteristic writes
     * are started from it too.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Set by setWiFi before the session starts and read later by writeWiFiSettingCharacteristic;
     * if either is null at that point, that method returns without writing anything.
     */
    var ssid: String? = null
    var passphrase: String? = null
    /**
     * Characteristic handles are assigned only in onServicesDiscovered, from the Wi-Fi setting
     * service, and the shown code never clears them.
     */
    private var wifiSettingCharacteristic: BluetoothGattCharacteristic? = null
    private var wifiStatusCharacteristic: BluetoothGattCharacteristic? = null
    private var wifiScanCharacteristic: BluetoothGattCharacteristic? = null
    private var wifiListCharacteristic: BluetoothGattCharacteristic? = null
    private var networkPriorityCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Assigned when the connection reaches STATE_CONNECTED and set back to null at
     * STATE_DISCONNECTED; outside code can read it but not replace it.
     */
    var gatt: BluetoothGatt? = null
        private set
    /**
     * Filled by the list-read callback and handed, as this same list object, to the scanWifiList
     * callback. It is cleared at the start of each successful read, so a list already passed to a
     * caller changes when a later scan succeeds.
     */
    private val wifiScanResults = arrayListOf<WifiScanResult>()
    /**
     * Selects which flow the shared callback object follows; each callback checks it, so events
     * that belong to the other flow are ignored.
     */
    enum class COMMAND {
        SET_WIFI, GET_WIFI_LIST
    }

    companion object {
        /**
         * These must stay lowercase, because every match below compares them with UUID.toString(),
         * which yields lowercase hex, using case-sensitive equals.
         */
        private const val SERVICE_WIFI_SETTING_UUID = "4c80da20-4d4e-4aaa-8842-8b50e8635a9f"
        private const val CHARACTERISTIC_WIFI_SETTING_UUID = "4c80da21-4d4e-4aaa-8842-8b50e8635a9f"
        private const val CHARACTERISTIC_WIFI_CONFIG_STATUS_UUID = "4c80da22-4d4e-4aaa-8842-8b50e8635a9f"
        private const val CHARACTERISTIC_WIFI_SCAN_UUID = "4c80da23-4d4e-4aaa-8842-8b50e8635a9f"
        private const val CHARACTERISTIC_WIFI_LIST_UUID = "4c80da24-4d4e-4aaa-8842-8b50e8635a9f"
        private const val CHARACTERISTIC_NETWORK_PRIORITY_UUID = "4c80da25-4d4e-4aaa-8842-8b50e8635a9f"
        /**
         * Descriptor that receives ENABLE_NOTIFICATION_VALUE so the gateway pushes changes of the
         * status characteristic; onDescriptorWrite checks this UUID before going on.
         */
        private const val CONFIG_DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb"
    }

    /**
     * Opens a fresh GATT connection whose callback object walks the session step by step and
     * resumes the coroutine with the final status. Most paths resume through finishWithStatus,
     * which disconnects first. The connection-failure path closes the handle instead, and the
     * missing-characteristic paths call disconnect themselves.
     */
    private suspend fun connectGatt(context: Context, command: COMMAND): WifiSettingStatus =
        suspendCoroutine { cont ->
            val gattCallback: BluetoothGattCallback = object : BluetoothGattCallback() {
                override fun onCharacteristicChanged(
                    gatt: BluetoothGatt?,
                    characteristic: BluetoothGattCharacteristic?,
                ) {
                    super.onCharacteristicChanged(gatt, characteristic)
                    // Status notifications are acted on only during SET_WIFI; this is where that
                    // flow ends once the status characteristic changes after the credential write.
                    if (characteristic?.uuid.toString()
                            .equals(CHARACTERISTIC_WIFI_CONFIG_STATUS_UUID)
                    ) {
                        if (command == COMMAND.SET_WIFI) {
                            characteristic?.value?.let { bytes ->
                                var value = 0
                                // Folds the bytes into one Int: each step shifts the running value
                                // left by i*8 bits, then ORs in the byte. For [0x00] the result is
                                // 0. For [0x01, 0x02] the first step gives 1, then (1 shl 8) or 2
                                // gives 258, which goes to code2Status.
                                bytes.indices.forEach { i ->
                                    value = value shl i * 8 or bytes[i].toInt()
                                }
                                Log.w("NDBleGatewayWrapper", "wifi status: $value")
                                // Zero maps straight to Success and any other value goes through
                                // code2Status; both paths disconnect before resuming.
                                if (value == 0) {
                                    cont.resume(WifiSettingStatus.Success.finishWithStatus(gatt))
                                } else {
                                    cont.resume(
                                        WifiSettingStatus.code2Status(value)
                                            .finishWithStatus(gatt)
                                    )
                                }
                            }
                        }
                    }
                }

                override fun onCharacteristicRead(
                    gatt: BluetoothGatt?,
                    characteristic: BluetoothGattCharacteristic?,
                    status: Int,
                ) {
                    super.onCharacteristicRead(gatt, characteristic, status)
                    // Reading the list characteristic is the last step of GET_WIFI_LIST, started
                    // from onCharacteristicWrite once the scan write succeeds.
                    if (characteristic?.uuid.toString().equals(CHARACTERISTIC_WIFI_LIST_UUID)) {
                        if (command == COMMAND.GET_WIFI_LIST) {
                            if (status == BluetoothGatt.GATT_SUCCESS) {
                                try {
                                    // Old results are dropped only after a successful read.
                                    // Parsing uses the gateway's channel. If the parser throws,
                                    // addAll never runs, so the list stays empty and the status is
                                    // PayloadParsingError.
                                    wifiScanResults.clear()
                                    wifiScanResults.addAll(
                                        BleWifiParsers.instance.parseWifiList(characteristic?.value
                                            ?: byteArrayOf(), gatewayInfo.channel)
                                    )
                                    cont.resume(WifiSettingStatus.Success.finishWithStatus(gatt))
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                    cont.resume(WifiSettingStatus.PayloadParsingError.finishWithStatus(gatt))
                                }
                            } else {
                                Log.w(
                                    "NDBleGatewayWrapper",
                                    "read wifi setting[$CHARACTERISTIC_WIFI_LIST_UUID] has unknown fail. raw characteristic read status: $status"
                                )
                                // A failing read status goes through code2Status, the same mapping
                                // that is used for the gateway's own status values.
                                cont.resume(
                                    WifiSettingStatus.code2Status(status).finishWithStatus(gatt)
                                )
                            }
                        }
                    }
                }

                override fun onCharacteristicWrite(
                    gatt: BluetoothGatt?,
                    characteristic: BluetoothGattCharacteristic?,
                    status: Int,
                ) {
                    Log.d("NDBleGatewayWrapper", "onCharacteristicWrite: ${characteristic?.uuid}")
                    super.onCharacteristicWrite(gatt, characteristic, status)
                    // Write acknowledgements drive the next step. A successful credential write
                    // only logs and then waits for the status notification, a successful scan
                    // write starts the list read, and a successful priority write sends the
                    // credentials. Any failed write ends the session with the mapped status.
                    if (characteristic?.uuid.toString().equals(CHARACTERISTIC_WIFI_SETTING_UUID)) {
                        if (command == COMMAND.SET_WIFI) {
                            if (status == BluetoothGatt.GATT_SUCCESS) {
                                Log.d("NDBleGatewayWrapper", "set wifi ssid/passphase success.")
                            } else {
                                Log.w(
                                    "NDBleGatewayWrapper",
                                    "write wifi setting[$CHARACTERISTIC_WIFI_SETTING_UUID] has unknown fail. raw characteristic write status: $status"
                                )
                                cont.resume(
                                    WifiSettingStatus.code2Status(status).finishWithStatus(gatt)
                                )
                            }
                        }
                    } else if (characteristic?.uuid.toString()
                            .equals(CHARACTERISTIC_WIFI_SCAN_UUID)
                    ) {
                        if (command == COMMAND.GET_WIFI_LIST) {
                            if (status == BluetoothGatt.GATT_SUCCESS) {
                                Log.d("NDBleGatewayWrapper", "set wifi scan success.")
                                // The result of this read arrives in onCharacteristicRead above.
                                gatt?.readCharacteristic(wifiListCharacteristic)
                            } else {
                                Log.w(
                                    "NDBleGatewayWrapper",
                                    "write wifi setting[$CHARACTERISTIC_WIFI_SCAN_UUID] has unknown fail. raw characteristic write status: $status"
                                )
                                cont.resume(
                                    WifiSettingStatus.code2Status(status).finishWithStatus(gatt)
                                )
                            }
                        }
                    } else if (characteristic?.uuid.toString()
                            .equals(CHARACTERISTIC_NETWORK_PRIORITY_UUID)
                    ) {
                        // Only Atto gateways get this write (see onDescriptorWrite), so this
                        // branch links the priority write to the credential write.
                        if (command == COMMAND.SET_WIFI) {
                            if (status == BluetoothGatt.GATT_SUCCESS) {
                                Log.d("NDBleGatewayWrapper", "set wifi first success.")
                                writeWiFiSettingCharacteristic(gatt)
                            } else {
                                Log.w(
                                    "NDBleGatewayWrapper",
                                    "write wifi first setting[$CHARACTERISTIC_NETWORK_PRIORITY_UUID] has unknown fail. raw characteristic write status: $status"
                                )
                                cont.resume(
                                    WifiSettingStatus.code2Status(status).finishWithStatus(gatt)
                                )
                            }
                        }
                    }

                }

                override fun onConnectionStateChange(
                    gatt: BluetoothGatt?,
                    status: Int,
                    newState: Int,
                ) {
                    super.onConnectionStateChange(gatt, status, newState)
                    // A non-success status closes the handle without calling disconnect and
                    // resumes directly, not through finishWithStatus.
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        gatt?.close()
                        cont.resume(WifiSettingStatus.code2Status(status))
                        Log.e("NDBleGatewayWrapper", "gatt connect fail: $status")
                    } else {
                        when (newState) {
                            // The MTU is raised before anything else; discovery is started only
                            // from onMtuChanged, after the MTU change reports success.
                            BluetoothProfile.STATE_CONNECTED -> {
                                this@NDBleGatewayWrapper.gatt = gatt
                                gatt?.requestMtu(BleConfig.Wifi.WIFI_SETTING_MTU)
                            }

                            // Reached after each disconnect made by finishWithStatus or by the
                            // missing-characteristic paths; closing here releases the handle and
                            // clears the field.
                            BluetoothProfile.STATE_DISCONNECTED -> {
                                gatt?.close()
                                this@NDBleGatewayWrapper.gatt = null
                            }
                        }
                    }
                }

                override fun onDescriptorWrite(
                    gatt: BluetoothGatt?,
                    descriptor: BluetoothGattDescriptor?,
                    status: Int,
                ) {
                    super.onDescriptorWrite(gatt, descriptor, status)
                    // The descriptor write happens only in SET_WIFI, so a success here means
                    // notifications on the status characteristic are enabled. Atto gateways first
                    // have the priority characteristic written with value 3 and continue from
                    // onCharacteristicWrite. Other models go straight to the credential write.
                    if (descriptor?.uuid.toString().equals(CONFIG_DESCRIPTOR_UUID) &&
                        status == BluetoothGatt.GATT_SUCCESS
                    ) {
                        Log.i("NDBleGatewayWrapper", "enabled wifi status notification.")
                        when (gatewayInfo.model) {
                            BleGatewayModel.Atto -> {
                                // The write is moved off the binder callback thread onto the IO
                                // dispatcher; its acknowledgement returns through
                                // onCharacteristicWrite.
                                scope.launch(Dispatchers.IO) {
                                    networkPriorityCharacteristic?.let {
                                        it.value = byteArrayOf(3)
                                        gatt?.writeCharacteristic(it)
                                    }
                                }
                            }

                            else -> {
                                writeWiFiSettingCharacteristic(gatt)
                            }
                        }
                    } else {
                        Log.w(
                            "NDBleGatewayWrapper",
                            "can't enable wifi status characteristic notification"
                        )
                        // A different descriptor or a failed status ends the session with
                        // code2Status of the GATT status.
                        cont.resume(
                            WifiSettingStatus.code2Status(status).finishWithStatus(gatt)
                        )
                    }
                }

                // Discovery is chained here so that it starts only after the MTU has been
                // negotiated; a failed status stops the chain at this point.
                override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
                    super.onMtuChanged(gatt, mtu, status)
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        Log.d("NDBleGatewayWrapper", "mtu change success, start discover services.")
                        gatt?.discoverServices()
                    }
                }

                override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
                    super.onServicesDiscovered(gatt, status)
                    gatt?.let {
                        var targetService: BluetoothGattService? = null
                        // Because of the break, only the first service with the Wi-Fi setting UUID
                        // is examined, and each matching characteristic is cached.
                        // setCharacteristicNotification enables delivery only on the Android side;
                        // the gateway starts sending only after the descriptor write below.
                        for (service in gatt.services) {
                            if (service.uuid.toString()
                                    .equals(SERVICE_WIFI_SETTING_UUID)
                            ) {
                                targetService = service
                                service.characteristics.forEach { characteristic ->
                                    when {
                                        characteristic.uuid.toString()
                                            .equals(CHARACTERISTIC_WIFI_SETTING_UUID) -> {
                                            wifiSettingCharacteristic = characteristic
                                        }

                                        characteristic.uuid.toString()
                                            .equals(CHARACTERISTIC_WIFI_CONFIG_STATUS_UUID) -> {
                                            wifiStatusCharacteristic = characteristic
                                            gatt.setCharacteristicNotification(
                                                characteristic,
                                                true
                                            )
                                        }

                                        characteristic.uuid.toString()
                                            .equals(CHARACTERISTIC_WIFI_SCAN_UUID) -> {
                                            wifiScanCharacteristic = characteristic
                                        }

                                        characteristic.uuid.toString()
                                            .equals(CHARACTERISTIC_WIFI_LIST_UUID) -> {
                                            wifiListCharacteristic = characteristic
                                        }

                                        characteristic.uuid.toString()
                                            .equals(CHARACTERISTIC_NETWORK_PRIORITY_UUID) -> {
                                            networkPriorityCharacteristic = characteristic
                                        }
                                    }
                                }
                                break
                            }
                        }
                        // Without the service, the session ends with GattServiceNotFound, after a
                        // disconnect.
                        if (targetService == null) {
                            cont.resume(
                                WifiSettingStatus.GattServiceNotFound.finishWithStatus(
                                    gatt
                                )
                            )
                        } else {
                            when (command) {
                                COMMAND.SET_WIFI -> {
                                    // The descriptor's value is set in apply before the write,
                                    // because writeDescriptor sends the value stored on the
                                    // descriptor object.
                                    val config = wifiStatusCharacteristic?.getDescriptor(
                                        UUID.fromString(
                                            CONFIG_DESCRIPTOR_UUID
                                        )
                                    )?.apply {
                                        value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                    }
                                    // SET_WIFI needs the setting characteristic, the status
                                    // characteristic and its descriptor. If any of them is
                                    // missing, the link is dropped and
                                    // GattServiceCharacteristicNotFound is returned.
                                    if (wifiSettingCharacteristic != null && wifiStatusCharacteristic != null && config != null) {
                                        gatt.writeDescriptor(config)
                                    } else {
                                        Log.w(
                                            "NDBleGatewayWrapper",
                                            "can't find wifiSetting necessary characteristic."
                                        )
                                        gatt.disconnect()
                                        cont.resume(WifiSettingStatus.GattServiceCharacteristicNotFound)
                                    }
                                }

                                COMMAND.GET_WIFI_LIST -> {
                                    // Atto gateways must expose the priority characteristic even
                                    // for a scan; without it, scanning stops with
                                    // GattServiceCharacteristicNotFound.
                                    if (gatewayInfo.model == BleGatewayModel.Atto && networkPriorityCharacteristic == null) {
                                        Log.w(
                                            "NDBleGatewayWrapper",
                                            "can't find wifiSetting necessary characteristic network priority for Atto."
                                        )
                                        gatt.disconnect()
                                        cont.resume(WifiSettingStatus.GattServiceCharacteristicNotFound)
                                    } else {
                                        // The scan characteristic gets the single byte 1 before
                                        // the write, and the write's acknowledgement in
                                        // onCharacteristicWrite starts the list read.
                                        scope.launch(Dispatchers.IO) {
                                            wifiScanCharacteristic?.let {
                                                it.value = byteArrayOf(1)
                                            }
                                            gatt.writeCharacteristic(wifiScanCharacteristic)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // autoConnect false requests a direct connection over the LE transport. The returned
            // handle is not kept here; the callback stores it at STATE_CONNECTED.
            device.connectGatt(
                context, false, gattCallback, BluetoothDevice.TRANSPORT_LE
            )
        }

    /**
     * An empty SSID is rejected at once with InvalidInfo and no connection is made; an empty
     * passphrase is accepted. Otherwise both values are stored for writeWiFiSettingCharacteristic,
     * and the session's status code reaches callback on the main thread.
     */
    fun setWiFi(
        ssid: String,
        passphrase: String,
        callback: (WifiResponse<Unit>) -> Unit,
    ) {
        if (ssid.isEmpty()) {
            callback.invoke(WifiResponse<Unit>(WifiSettingStatus.InvalidInfo.asCode()))
            return
        }
        this.ssid = ssid
        this.passphrase = passphrase
        launch {
            callback.invoke(WifiResponse<Unit>(connectGatt(context, COMMAND.SET_WIFI).asCode()))
        }
    }

    /**
     * Runs a GET_WIFI_LIST session and passes the status code together with wifiScanResults. The
     * list is passed whatever the status, so on failure it may be empty or still hold an earlier
     * session's results.
     */
    fun scanWifiList(
        callback: (WifiResponse<List<WifiScanResult>>) -> Unit,
    ) {
        launch {
            callback.invoke(
                WifiResponse(
                    connectGatt(
                        context, COMMAND.GET_WIFI_LIST
                    ).asCode(), wifiScanResults
                )
            )
        }
    }

    /**
     * The disconnect leads to STATE_DISCONNECTED in onConnectionStateChange, which closes the
     * handle. Returning this lets each callback resume with the status in one expression.
     */
    private fun WifiSettingStatus.finishWithStatus(
        gatt: BluetoothGatt?,
    ): WifiSettingStatus {
        gatt?.disconnect()
        return this
    }

    /**
     * Builds the credential payload and prefixes it with an HMAC keyed from the serial and product
     * numbers. It then encrypts the result with AES under a key made by repeated SHA-256 and
     * writes it to the setting characteristic on the IO dispatcher. Both keys need serialNumber
     * and name to be non-null.
     */
    private fun writeWiFiSettingCharacteristic(gatt: BluetoothGatt?) {
        scope.launch(Dispatchers.IO) {
            val ssid = this@NDBleGatewayWrapper.ssid ?: return@launch
            val passphrase = this@NDBleGatewayWrapper.passphrase ?: return@launch

            val serialNumber = this@NDBleGatewayWrapper.gatewayInfo.serialNumber
            val productNumber = this@NDBleGatewayWrapper.gatewayInfo.name
            // HMAC key: digest algorithm is chosen by the serial number modulo 3
            var deviceKey: ByteArray? = null
            if (serialNumber != null && productNumber != null) {
                try {
                    // The serial is read as hex, and so are the last two characters of the name.
                    // For example, serial "1F" is 31 and name "AB0A" ends in "0A", which is 10.
                    // The digest string is then 31/11 = 2 followed by the name and "device",
                    // giving "2AB0Adevice". A name shorter than two characters or a non-hex value
                    // throws, and the empty catch leaves deviceKey null.
                    val serialNumberLong = serialNumber.toLong(16)
                    val lastTwoDigits =
                        ("${productNumber.toCharArray().get(productNumber.toCharArray().size - 2)}" + "${
                            productNumber.toCharArray().get(productNumber.toCharArray().size - 1)
                        }").toInt(16)

                    val digest = String.format(
                        Locale.getDefault(),
                        "%d%sdevice", serialNumberLong / (lastTwoDigits + 1), productNumber
                    )
                    // The remainder of the serial divided by 3 picks the hash: 0 gives SHA-512, 1
                    // gives SHA-256 and 2 gives SHA1, so 31 gives SHA-256.
                    if (serialNumberLong % 3 == 0L) {
                        deviceKey = DigestUtils.instance.digest(
                            digest.toByteArray(),
                            "SHA-512"
                        )
                    } else if (serialNumberLong % 3 == 1L) {
                        deviceKey = DigestUtils.instance.digest(
                            digest.toByteArray(),
                            "SHA-256"
                        )
                    } else if (serialNumberLong % 3 == 2L) {
                        deviceKey = DigestUtils.instance.digest(
                            digest.toByteArray(),
                            "SHA1"
                        )
                    }
                } catch (ex: Exception) {
                }
            }

            // AES key: repeated SHA-256 over a string built from the gateway identity
            var messageKey: ByteArray? = null
            if (serialNumber != null && productNumber != null) {
                // With serial "1F", name "AB0A" and gatewayId "g5a", the text is
                // "link31AB0Anextg5a". Replacing lowercase "a" with "b" and deleting "5" gives
                // "link31AB0Anextgb"; uppercase letters are not touched.
                val gatewayId = this@NDBleGatewayWrapper.gatewayInfo.gatewayId
                val text = String.format(
                    Locale.getDefault(),
                    "link%d%snext%s",
                    serialNumber.toLong(16),
                    productNumber,
                    gatewayId
                )
                val key = text.replace("a", "b").replace("5", "")
                messageKey = key.toByteArray()

                // For non-negative serials the round count runs from 2 to 5; serial 31 gives 31 %
                // 4 + 2 = 5 rounds. Each round hashes the previous result, so a successful key is
                // 32 bytes, which makes the cipher below AES-256.
                val sha256Count = serialNumber.toLong(16) % 4 + 2
                for (i in 0 until sha256Count) {
                    messageKey = DigestUtils.instance.digest(
                        messageKey!!,
                        "SHA-256"
                    )
                    if (messageKey == null) {
                        break
                    }
                }
                if (messageKey == null) {
                    Log.w("SecurityUtils", "genMessageKey fail, sha256 result is null")
                } else {
                    Log.i("SecurityUtils", "genMessageKey success")
                }
            }

            // Payload: [ssid length][ssid][passphrase length][passphrase]
            val wifi = ByteArray((ssid.toByteArray().size + passphrase.toByteArray().size + 2))
            // Layout example: ssid "Home" and passphrase "pass1234" give 14 bytes: 4, then the
            // bytes H o m e, then 8, then the passphrase bytes. Lengths count UTF-8 bytes, not
            // characters, and each is stored in one byte, so only its low eight bits are kept.
            var index = 0
            wifi[index++] = ssid.toByteArray().size.toByte()
            for (byte in ssid.toByteArray()) {
                wifi[index++] = byte
            }
            wifi[index++] = passphrase.toByteArray().size.toByte()
            for (byte in passphrase.toByteArray()) {
                wifi[index++] = byte
            }

            // HMAC-MD5 over the plain payload uses deviceKey as the key. Its 16-byte result
            // replaces deviceKey, and any exception sets deviceKey to null.
            if (deviceKey != null) {
                try {
                    val secretKeySpec = SecretKeySpec(deviceKey, "HmacMD5")
                    val mac = Mac.getInstance(secretKeySpec.algorithm)
                    mac.init(secretKeySpec)
                    val md5 = mac.doFinal(wifi)
                    val hexString = StringBuilder()
                    for (b in md5) {
                        hexString.append(String.format("%02x", b))
                    }
                    Log.d("SecurityUtils", "hmacMD5: $hexString")
                    deviceKey = md5
                } catch (ex: Exception) {
                    deviceKey = null
                }
            }

            // Prefix the payload with the first and last 4 bytes of the HMAC
            var wifiData: ByteArray? = null
            // From the 16-byte MAC, bytes 0 to 3 and then 12 to 15 come first, followed by the
            // payload, so a 14-byte payload becomes 22 bytes.
            if (deviceKey != null) {
                wifiData = ByteArray(8 + wifi.size)
                var idx = 0
                for (byte in deviceKey.copyOfRange(0, 4)) {
                    wifiData[idx++] = byte
                }
                for (byte in deviceKey.copyOfRange(deviceKey.size - 4, deviceKey.size)) {
                    wifiData[idx++] = byte
                }
                for (byte in wifi) {
                    wifiData[idx++] = byte
                }
            }

            var encryptedWifiData: ByteArray? = null
            // Encryption needs both wifiData and messageKey. AES-CBC with PKCS5 padding rounds the
            // 22 bytes above up to 32. The IV comes from BleGatewayInfo.key, and any exception,
            // such as an IV that is not 16 bytes long, leaves encryptedWifiData null.
            if (wifiData != null && messageKey != null) {
                val iv = BleGatewayInfo.key
                try {
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
                    val originSecretKey = SecretKeySpec(messageKey, "AES")
                    cipher.init(Cipher.ENCRYPT_MODE, originSecretKey, IvParameterSpec(iv))
                    val encrypted = cipher.doFinal(wifiData)
                    val cipherText = StringBuilder()
                    for (b in encrypted) {
                        cipherText.append(String.format("%02x", b))
                    }
                    Log.i("SecurityUtils", "AES256CBC encrypt: $cipherText")
                    encryptedWifiData = encrypted
                } catch (ex: Exception) {
                }
            }

            // The write is acknowledged in onCharacteristicWrite, and the final status arrives as
            // a notification on the status characteristic, handled in onCharacteristicChanged.
            wifiSettingCharacteristic?.let {
                it.value = encryptedWifiData
            }
            gatt?.writeCharacteristic(wifiSettingCharacteristic)
        }
    }
}
