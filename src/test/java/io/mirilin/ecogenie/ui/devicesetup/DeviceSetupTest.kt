/*
 * UI tests for adding gateways and devices from the device tab, on a tall screen so every type in
 * the entry list is laid out. Each test clears the server state and signs in, then may seed
 * gateways, scan results or catalog tables on the server. It walks the pages with chained Phone
 * helpers: addDevice, throughGuideAndChecklist, pickGateway and nameAndFinish. Results are read
 * back from the account's devices and gateways tables. Bluetooth tests call grant first and drive
 * stubserver BLE objects that advertise and answer while the app scans.
 */
package io.mirilin.ecogenie.ui.devicesetup

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import apptest.App
import apptest.Phone
import com.google.android.gms.vision.barcode.Barcode
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesetup.atto.BarcodeCaptureFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubserver.Account
import stubserver.SocketRoutes
import stubserver.ble.BleAccessoryStandIn
import stubserver.ble.BleGatewayStandIn
import java.util.UUID

/** Adding gateways and devices: Main -> DEVICE -> Add device, then each kind's own steps. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp") // a tall phone: every type in the entry list is laid out
class DeviceSetupTest {
    private lateinit var account: Account
    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Clearing first keeps rows from an earlier test out of this one.
        App.server.state.clear()
        account = App.signIn()
    }

    private fun s(id: Int) = app.getString(id)

    /**
     * Adds an online gateway with firmware 1.0.0, AP mode off and empty attributes, and returns
     * its random uuid. The default name is the text that pickGateway and addDevice wait for.
     */
    private fun gateway(name: String = "Home gateway", model: String = "Cube"): String {
        val uuid = UUID.randomUUID().toString()
        account.table("gateways")[uuid] = linkedMapOf(
            "uuid" to uuid, "name" to name, "model" to model, "onlineStatus" to 1,
            "firmwareVersion" to "1.0.0", "isApModeEnabled" to false, "attributes" to mutableMapOf<String, Any?>()
        )
        return uuid
    }

    /** The start, on Main's DEVICE tab, once it shows [shown]. */
    @Suppress("UNCHECKED_CAST")
    private fun deviceTab(shown: String): Phone =
        App.launch(Class.forName("io.mirilin.ecogenie.ui.splash.SplashActivity") as Class<out Activity>,
            Uri.parse("ecogenie://io.mirilin.ecogenie.feneecohome/device")).waitFor { shown in it.texts() }

    /** DEVICE tab -> Add device: the types the server offers. */
    private fun addDevice(shown: String = "Home gateway"): Phone =
        deviceTab(shown).tap(s(R.string.device_entry_add_device))
            .waitFor(30_000) { s(R.string.device_gateway) in it.texts() }

    /** Guide -> checklist (every item ticked) -> Next. */
    private fun Phone.throughGuideAndChecklist(): Phone {
        // Next on the guide page leads to the checklist.
        tap("deviceSetupNextButton").waitFor { it.view("deviceSetupChecklist") != null }
        // The list can be shown before its adapter is set, so this waits until there are rows to
        // tick.
        waitFor { (it.view("deviceSetupChecklist") as RecyclerView).adapter != null }
        (view("deviceSetupChecklist") as RecyclerView).let { list ->
            (0 until list.childCount).forEach { i -> list.getChildAt(i).findViewById<View>(R.id.item_checked).performClick() }
        }
        // settle lets the ticks be handled before Next is tapped.
        return settle().tap("deviceSetupNextButton")
    }

    /** The gateway sheet with the one gateway: its row's Next. */
    private fun Phone.pickGateway(): Phone = waitFor { "Home gateway" in it.texts() }.tap("nextButton")

    /** Names the new device and finishes the setup. */
    private fun Phone.nameAndFinish(name: String): Phone =
        waitFor { it.view("nameTextInput") != null }.type("nameTextInput", name)
            .waitFor { it.view("deviceNameConfirmButton")?.isEnabled == true }
            .tap("deviceNameConfirmButton").waitFor { it.view("doneButton") != null }

    /** The shown fragment of type [T] (a test hands the barcode camera's reading to it). */
    private inline fun <reified T : Fragment> Phone.fragment(): T {
        // Breadth-first through the fragment tree: returns the first fragment of type T at the
        // shallowest level, and fails with the phone's description if none is found.
        var fs: List<Fragment> = (activity as FragmentActivity).supportFragmentManager.fragments
        while (fs.isNotEmpty()) { fs.firstNotNullOfOrNull { it as? T }?.let { return it }; fs = fs.flatMap { it.childFragmentManager.fragments } }
        error(describe())
    }

    /**
     * Read anew on each call, so it reflects the server rows at that moment.
     */
    private fun devices() = account.table("devices").values

    /**
     * Grants the runtime permissions, turns on the BLE system feature and enables the default
     * adapter on Robolectric's shadows; call it before any screen checks Bluetooth.
     */
    private fun grant(vararg permissions: String) {
        shadowOf(app).grantPermissions(*permissions)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    @Test
    fun deviceTabAddOpensTheTypesTheServerOffersAndTheChosenOneGoesOnWithAGateway() {
        // The bundled list offers every type; the server's offers two, and replaces it once it answers.
        App.server.state.table("availableDevices").apply {
            put("a", mutableMapOf("name" to "Cube"))
            put("b", mutableMapOf("name" to "Smart Meter"))
        }
        gateway()
        // The whole text list must equal these four in order: the two category headers, each
        // followed by its one type.
        val types = listOf(R.string.device_category_gateway, R.string.device_gateway,
            R.string.device_category_sensor_home_appliance, R.string.device_smeter).map { s(it) }
        addDevice().waitFor { it.texts() == types }
            .tap(s(R.string.device_smeter)).throughGuideAndChecklist()
            .pickGateway()
            .waitFor { it.view("deviceSetSmIdTextInput") != null }
    }

    @Test
    fun smartMeterIsAddedByBRouteIdAndPasswordThenNamed() {
        // The host uuid, checked later as the meter's _gateway.
        val host = gateway()
        val phone = addDevice().tap(s(R.string.device_smeter)).throughGuideAndChecklist()
            .pickGateway()
            .waitFor { it.view("deviceSetSmIdTextInput") != null }
            .type("maskedInputText1", "0123456789ABCDEF").type("maskedInputText2", "0123456789ABCDEF")
            .type("deviceSetSmPwdTextInput", "ABCDEF123456")
            .waitFor { it.view("deviceSetupNextButton")?.isEnabled == true }
            .tap("deviceSetupNextButton")
            .nameAndFinish("Meter")
        // single throws unless exactly one device was saved.
        val meter = devices().single()
        assertEquals(host, meter["_gateway"])
        assertEquals("0123456789ABCDEF0123456789ABCDEF", (meter["attributes"] as Map<*, *>)["brouteId"])
        assertEquals("Meter", meter["name"])
        // "Add another" starts over at the types.
        phone.tap("deviceSetupNextButton").waitFor { s(R.string.device_smeter) in it.texts() }
    }

    @Test
    fun deviceWithoutGatewaySaysAGatewayIsNeeded() {
        // With no gateway seeded, the tab shows its own add entry, so that text is what deviceTab
        // waits for. After the checklist the app says a gateway is needed, and nothing is saved.
        addDevice(s(R.string.device_entry_add_device)).tap(s(R.string.device_smeter)).throughGuideAndChecklist()
            .waitFor { s(R.string.str_set_acc_associated_cube_not_found) in it.texts() }
        assertTrue(devices().isEmpty())
    }

    @Test
    fun modbusRtuAndTcpDevicesAreAddedWithTheirParametersAndShowAgainAfterANewStart() {
        // Both Modbus devices are added under this one gateway.
        val host = gateway()
        // The stand-in cloud's own catalog: Shihlin's SPM-3 over RTU, then CHEM's SMG-15-30 over TCP.
        fun model(brand: String, model: String) = addDevice(if (devices().isEmpty()) "Home gateway" else "Panel meter")
            .tap(s(R.string.device_modbus)).throughGuideAndChecklist().pickGateway()
            .waitFor { brand in it.texts() }.tap(brand).tap("nextButton")
            .waitFor { model in it.texts() }.tap(model).tap("nextButton")
        // The first model is added over RTU, so its page asks for serial parameters.
        val phone = model("Shihlin", "SPM-3").waitFor { it.view("serialPortView") != null }
        // Each parameter row opens a picker, and Done confirms it as opened.
        fun pick(row: String) = phone.tap(row).waitFor { it.view("doneButton") != null }.tap("doneButton")
        // All five serial parameters must be confirmed before Next is enabled.
        listOf("serialPortView", "baudRateView", "dataBits", "parity", "stopBit").forEach { pick(it) }
        phone.type("modbusIdView", "1").waitFor { it.view("nextButton")?.isEnabled == true }
            .tap("nextButton").nameAndFinish("Panel meter").tap("doneButton")
            .waitFor { it.activity !is DeviceSetupActivity && "Panel meter" in it.texts() } // on the Device tab
        assertEquals(host, devices().single()["_gateway"])
        // The saved attributes hold a setting map with the typed modbusId and the picked brand.
        assertEquals(listOf("1", "Shihlin"), listOf("modbusId", "brand").map { ((devices().single()["attributes"] as Map<*, *>)["setting"] as Map<*, *>)[it] })
        // On the second pass devices is no longer empty, so the tab is awaited on Panel meter.
        // This model is the TCP one, so it asks for an address and port.
        model("CHEM", "SMG-15-30 TCP").waitFor { it.view("ipAddressView") != null }
            .type("ipAddressView", "192.168.0.20").type("modbusIdView", "2").type("portView", "502")
            .waitFor { it.view("nextButton")?.isEnabled == true }
            .tap("nextButton").nameAndFinish("Inverter meter").tap("doneButton")
            .waitFor { it.activity !is DeviceSetupActivity && "Panel meter" in it.texts() && "Inverter meter" in it.texts() }
        // Both devices hang off the same seeded gateway.
        assertEquals(listOf(host, host), devices().map { it["_gateway"] })
        // A new launch must show both devices again.
        deviceTab("Inverter meter").waitFor { "Panel meter" in it.texts() } // again after a new start
    }

    @Test
    fun attoIsAddedByItsTypedPidThenGoesToItsNetwork() {
        gateway()
        // The camera permission lets the barcode page open; the PID is then typed instead.
        grant(Manifest.permission.CAMERA)
        val phone = addDevice().tap(s(R.string.device_atto)).throughGuideAndChecklist()
            .waitFor { it.view("next_button") != null }.tap("next_button")
            .waitFor { it.view("inputPidButton") != null }.tap("inputPidButton")
            .waitFor { it.view("pidTextInput") != null }.type("pidTextInput", "atto-5e01")
            .waitFor { it.view("deviceSetupNextButton")?.isEnabled == true }.tap("deviceSetupNextButton")
            .waitFor { s(R.string.str_set_device_associated) in it.texts() }.tap("next_button")
            .waitFor { it.view("skipButton") != null }.tap("skipButton")
            .waitFor { it.view("nameTextInput") != null }.type("nameTextInput", "Hall Atto")
            .waitFor { it.view("deviceNameConfirmButton")?.isEnabled == true }.tap("deviceNameConfirmButton").waitFor { it.view("apModeButton") != null } // online: its network next
        // The typed pid atto-5e01 is stored upper-cased as ATTO-5E01.
        val atto = account.table("gateways").values.single { it["pid"] == "ATTO-5E01" }
        assertEquals(listOf("Atto", "Hall Atto"), listOf(atto["model"], atto["name"]))
        // No text may still hold a format placeholder such as %s, %1$s or %d, so every formatted
        // string got its argument.
        assertEquals(emptyList<String>(), phone.texts().filter { Regex("%[0-9]*\\$?[sd]").containsMatchIn(it) }) // the AP-mode link shows its word
        // A stable connection: Wi-Fi first, then the Atto is found over Bluetooth by its profile and shows the networks it sees.
        grant(*ble)
        // Its id and local name end in the same digits as the typed pid.
        val near = BleGatewayStandIn(gatewayId = "0123456789abcdef0123456789ab5e01", localName = "atto-5e01", address = "00:11:22:33:44:88",
            model = 1, networks = mapOf("Cafe" to null))
        // advertise and answer are repeated on each check until the Cafe network is listed.
        phone.tap("deviceSetupNextButton").waitFor { near.advertise(); near.answer(); "Cafe" in it.texts() }
    }

    @Test
    fun taipowerMeterIsAddedByItsBarcode() {
        grant(Manifest.permission.CAMERA)
        gateway()
        val phone = addDevice().tap(s(R.string.device_taipower_meter)).throughGuideAndChecklist()
            .waitFor { it.view("cameraPreview") != null }
        // The camera is bypassed: the reading, three fields separated by commas, goes straight to
        // the capture fragment.
        phone.fragment<BarcodeCaptureFragment>().onBarcodeDetected(Barcode().apply { rawValue = "TW-0001,GUK-1,AK-1" })
        phone.waitFor { s(R.string.str_set_device_associated) in it.texts() }.tap("next_button").nameAndFinish("Meter")
        val meter = devices().single()
        assertEquals(listOf("TaipowerMeter", "Meter"), listOf(meter["model"], meter["name"]))
        // The meter's gateway is a VirtualGateway, not the seeded Cube.
        assertEquals("VirtualGateway", account.table("gateways")[meter["_gateway"]]!!["model"])
        // The same meter again is refused as already paired.
        addDevice().tap(s(R.string.device_taipower_meter)).throughGuideAndChecklist().waitFor { it.view("cameraPreview") != null }
            .also { it.fragment<BarcodeCaptureFragment>().onBarcodeDetected(Barcode().apply { rawValue = "TW-0001 GUK-1 AK-1" }) }
            .waitFor { s(R.string.str_error_dialog_device_paired_title) in it.texts() }
        // The second reading has the same fields separated by spaces; it is refused as already
        // paired, so there is still one device.
        assertEquals(1, devices().size)
    }

    @Test
    fun echonetLiteDevicesTheGatewayFindsAreAddedTogether() {
        val host = gateway()
        // Two scan results on the same host with different associate ids; a single check-box tap
        // and Next add both models.
        listOf("AirCon" to "ecn-1", "StgBattery" to "ecn-2").forEach { (model, id) ->
            SocketRoutes.addScanned(account, host, "echonet_lite", mapOf("model" to model, "instance_code" to "01",
                "ip_address" to "192.168.0.10", "manufacturer_name" to "Acme", "manufacturer_code" to "0000AB", "associate_id" to id))
        }
        addDevice().tap(s(R.string.device_echonetlight)).throughGuideAndChecklist().pickGateway()
            .waitFor { "Acme" in it.texts() }.tap("item_checked")
            .waitFor { it.view("deviceSetupNextButton")?.isEnabled == true }.tap("deviceSetupNextButton")
            .waitFor { s(R.string.str_set_multi_ecn_success) in it.texts() }
        assertEquals(setOf("AirCon", "StgBattery"), devices().map { it["model"] }.toSet())
        // Every added device hangs off the seeded host.
        assertTrue(devices().all { it["_gateway"] == host })
    }

    @Test
    fun pwdBoardGetsItsPurposeAndSeriesBeforeItIsAdded() {
        val host = gateway()
        // A board scanned the same way needs a purpose and a series picked before it is named.
        SocketRoutes.addScanned(account, host, "echonet_lite", mapOf("model" to "PWDBoard", "instance_code" to "01",
            "ip_address" to "192.168.0.11", "manufacturer_name" to "Acme", "manufacturer_code" to "000106", "associate_id" to "pwd-1"))
        addDevice().tap(s(R.string.device_echonetlight)).throughGuideAndChecklist().pickGateway()
            .waitFor { "Acme" in it.texts() }.tap("item_checked")
            .waitFor { it.view("deviceSetupNextButton")?.isEnabled == true }.tap("deviceSetupNextButton")
            .waitFor { it.view("totalConsumptionItem") != null }.tap("totalConsumptionItem")
            .waitFor { it.view("deviceSetupNextButton")?.isEnabled == true }.tap("deviceSetupNextButton")
            .waitFor { it.view("selectionName") != null }.tap("selectionName").tap("deviceSetupNextButton")
            .nameAndFinish("Main board")
        val board = devices().single()
        // The stored model carries the picked series: PWDBoard-VBPW-277.
        assertEquals(listOf("PWDBoard-VBPW-277", "Main board", host), listOf(board["model"], board["name"], board["_gateway"]))
    }

    /**
     * Passed to grant for the Bluetooth flows: scan, connect and fine location.
     */
    private val ble = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)

    @Test
    fun cubeIsFoundOverBluetoothRegisteredAndGivenWifi() {
        grant(*ble)
        val cube = BleGatewayStandIn(gatewayId = "0123456789abcdef0123456789abcd5e", localName = "Cube-5E", address = "00:11:22:33:44:66",
            model = 0, networks = mapOf("Cafe" to null))
        // With no gateway seeded, the tab's own add entry is what the launch waits for.
        addDevice(s(R.string.device_entry_add_device)).tap(s(R.string.device_gateway)).throughGuideAndChecklist()
            .waitFor { it.view("next_button") != null }.tap("next_button") // its light is green
            .waitFor { cube.advertise(); cube.answer(); "Cafe" in it.texts() }.tap("Cafe")
            .waitFor { cube.answer(); it.view("skipButton") != null }.tap("skipButton")
            .nameAndFinish("Hall Cube")
        // joined records the network the gateway was told to join.
        assertEquals("Cafe", cube.joined)
        val row = account.table("gateways").values.single()
        assertEquals(listOf("Cube", "Hall Cube"), listOf(row["model"], row["name"]))
    }

    @Test
    fun beepFoundByThePhoneIsAddedThenGoesToItsAirConRemote() {
        grant(*ble)
        val host = gateway()
        // Windows shown as on a phone, so the scan's animation plays, frame by frame with the clock (and stops with the scan).
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        ShadowChoreographer.setPaused(true)
        val phone = try {
            addDevice().tap(s(R.string.device_beep)).throughGuideAndChecklist().pickGateway()
                .waitFor { it.view("deviceSetupCountdown") != null }.settle(1000)
                .also { BleAccessoryStandIn(19, "Beep", "00:11:22:33:44:77").advertise() }
                .waitFor { s(R.string.str_set_device_found) in it.texts() }.tap("next_button")
                .nameAndFinish("Hall remote")
        } finally { System.clearProperty("robolectric.areWindowsMarkedVisible") }
        val beep = devices().single()
        assertEquals(listOf("Beep", "Hall remote", host), listOf(beep["model"], beep["name"], beep["_gateway"]))
        // Its air-con setup: up from a page past the guide goes back to the device tab.
        phone.tap("doneButton").waitFor { it.activity.javaClass.simpleName == "BeepSettingActivity" }
            .tap("deviceSetupNextButton").waitFor { it.view("Navigate up") != null }
            .tap("Navigate up").waitFor { it.activity.javaClass.simpleName == "MainActivity" }
    }

    @Test
    fun genericBleDeviceIsPickedFromTheGatewaysScan() {
        val host = gateway()
        // The server's catalog: a brand with a manufacture code, and a model tied to it through
        // brandId.
        App.server.state.table("bleBrands")["1"] = mutableMapOf("id" to 1, "name" to "Omron", "description" to "sensors",
            "manufactureCode" to "02D5", "definition" to "")
        App.server.state.table("bleModels")["11"] = mutableMapOf("id" to 11, "brandId" to 1, "name" to "2JCIE-BL01",
            "description" to "environment sensor", "model" to "Omron_2JCIE-BL01")
        // The gateway's scan result. Its advertised manufacturer name matches the brand, and its
        // row shows as that name plus complete_name.
        SocketRoutes.addScanned(account, host, "ble", mapOf("mac_address" to "AA:BB:CC:00:11:22", "rssi" to -60,
            "adv" to mapOf("manufactor_name" to "Omron", "complete_name" to "Env", "short_name" to null, "raw_data" to "0201")))
        addDevice().tap(s(R.string.device_ble)).throughGuideAndChecklist().pickGateway()
            .waitFor { "Omron" in it.texts() }.tap("Omron").tap("nextButton")
            .waitFor { "2JCIE-BL01" in it.texts() }.tap("2JCIE-BL01").tap("nextButton")
            .waitFor { "Omron Env" in it.texts() }.tap("Omron Env").tap("deviceSetupNextButton")
            .nameAndFinish("Env sensor")
        val sensor = devices().single()
        // The stored model is the catalog model's model field, not its display name.
        assertEquals(listOf("Omron_2JCIE-BL01", "Env sensor", host), listOf(sensor["model"], sensor["name"], sensor["_gateway"]))
    }

    @Test
    fun gatewayJoinsAHiddenWifiThroughTheCloud() {
        // An Atto gateway with one visible scanned network.
        val host = gateway(model = "Atto")
        SocketRoutes.addScanned(account, host, "wifi", mapOf("ssid" to "Cafe-5G", "rssi" to -40, "wifi_security" to "WPA2"))
        // Add other opens a manual form, and the hidden SSID reaches the server row as wifiSsid.
        deviceTab("Home gateway").tap("more")
            .waitFor { it.view("menu_list") != null }.tap(s(R.string.device_settings_network))
            .waitFor { it.view("wifiSettingItem") != null }.tap("wifiSettingItem")
            .waitFor { "Cafe-5G" in it.texts() } // what the gateway itself sees
            .tap("wifiAddOtherButton").waitFor { it.view("inputSSID") != null }
            .tap("securityWPA").type("inputSSID", "Hidden").type("inputPassphrase", "secret-pass").tap("nextButton")
            .waitFor { account.table("gateways")[host]!!["wifiSsid"] == "Hidden" }
    }
}
