/*
 * Tests the BLE gateway library against BleGatewayStandIn on Robolectric's Bluetooth shadows. One
 * test scans for the advertisement and reads the parsed BleGatewayInfo back from the view model's
 * LiveData. Another builds an NDBleGatewayWrapper from the parsed scan record and runs Wi-Fi list
 * and Wi-Fi setting requests. These calls are callback-based, so each one is driven by pumping the
 * main looper and letting the gateway answer until the callback fires. The last test feeds
 * BleWifiParsers and BleGatewayInfo.parse hand-built byte arrays.
 */
package io.mirilin.product.libraryshared.gateway.ble

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import io.mirilin.product.libraryshared.gateway.ble.BleConfig.Wifi.WifiScanResult
import io.mirilin.product.libraryshared.gateway.ble.data.BleGatewayInfo
import io.mirilin.product.libraryshared.gateway.ble.data.NDBleGatewayWrapper
import io.mirilin.product.libraryshared.gateway.ble.viewmodel.BleGatewayScanViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import response.WifiResponse
import stubserver.ble.BleGatewayStandIn
import util.ble.BleWifiParsers

/** The BLE gateway library: finding a gateway, its Wi-Fi list and Wi-Fi setting over GATT, the parsers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BleGatewayTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Home has a password and Cafe has none, which sets each network's flag in the scanned list
     * and decides which password the gateway accepts.
     */
    private val gateway = BleGatewayStandIn(
        gatewayId = "0123456789abcdef0123456789abcd5e", localName = "Atto-5E", address = "00:11:22:33:44:55",
        serial = 0x1234, netListFormat = 1, model = 1, networks = mapOf("Home" to "secret-pass", "Cafe" to null))

    /**
     * The scan and GATT calls need the shadowed adapter switched on before each test.
     */
    @Before
    fun bluetoothOn() = shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)

    /**
     * Waits up to ten seconds, idling the main looper on each pass so posted callbacks run, with a
     * 5 ms sleep between checks.
     */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(5)
        }
    }

    @Test
    fun scanFindsTheGatewayFromItsAdvertisement() {
        gateway.advertise()
        val viewModel = BleGatewayScanViewModel(app)
        viewModel.startScanning()
        // The list is read through peekContent, which leaves the event unconsumed for the next
        // read.
        until("the gateway") { viewModel.gatewayListLiveData.value?.peekContent()?.isNotEmpty() == true }

        val info = viewModel.gatewayListLiveData.value!!.peekContent().single().gatewayInfo
        // The serial 0x1234 is expected back as the text 1234, in hex digits.
        assertEquals(listOf("0123456789abcdef0123456789abcd5e", "Atto-5E", "1234", 1, BleGatewayInfo.BleGatewayModel.Atto),
            listOf(info.name, info.gatewayId, info.serialNumber, info.channel, info.model))
    }

    @Test
    fun wifiListAndWifiSettingOverGatt() {
        // The wrapper is built from the parsed scan record, so a record that does not parse would
        // throw here on the !!.
        val wrapper = NDBleGatewayWrapper(app, gateway.device, BleGatewayInfo.parse(gateway.scanRecord(), gateway.localName)!!)
        // Starts a callback-based request and then lets the gateway answer once per polling pass
        // until the callback has stored a response.
        fun <T> run(start: ((WifiResponse<T>) -> Unit) -> Unit): WifiResponse<T> {
            var response: WifiResponse<T>? = null
            start { response = it }
            until("the gateway's answer") { gateway.answer(); response != null }
            return response!!
        }

        val list = run<List<WifiScanResult>> { wrapper.scanWifiList(it) }
        assertEquals(0, list.status)
        // The second argument is true for the network without a password (Cafe) and false for
        // Home.
        assertEquals(listOf(WifiScanResult("Home", false), WifiScanResult("Cafe", true)), list.results)

        // A wrong password is answered with the ConnAuthFail code, and the gateway joins nothing.
        assertEquals(BleConfig.Wifi.WifiSettingStatus.ConnAuthFail.asCode(), run<Unit> { wrapper.setWiFi("Home", "wrong", it) }.status)
        assertNull(gateway.joined)
        // Status 0 is success, and the gateway reports having joined Home.
        assertEquals(0, run<Unit> { wrapper.setWiFi("Home", "secret-pass", it) }.status)
        assertEquals("Home", gateway.joined)
    }

    @Test
    fun parsersKeepWhatIsCompleteAndRejectShortAdvertisements() {
        val parser = BleWifiParsers.instance
        // Format 0: [len][ssid]...; a length running past the end stops the list.
        assertEquals(listOf(WifiScanResult("Home", false)), parser.parseWifiList(byteArrayOf(4, 72, 111, 109, 101, 9, 65), 0))
        // Other formats: a two-byte header, then [len][ssid][flag], flag 0 = open.
        assertEquals(listOf(WifiScanResult("A", true), WifiScanResult("B", false)),
            parser.parseWifiList(byteArrayOf(1, 0, 1, 65, 0, 1, 66, 1), 2))
        // With a null format, these two bytes give an empty list rather than an entry.
        assertEquals(emptyList<WifiScanResult>(), parser.parseWifiList(byteArrayOf(1, 65), null))
        // Manufacturer data shorter than 23 bytes is no gateway.
        assertNull(BleGatewayInfo.parse(byteArrayOf(4, -1, 1, 2, 3), "x"))
    }
}
