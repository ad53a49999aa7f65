/*
 * UI tests that open the settings pages from a device card's menu and check what the app sends to
 * the test server. setUp clears the server state, signs in, and adds one gateway. add puts further
 * gateway or device rows into the account's tables, and gw reads the gateway row back. Each test
 * launches at the device tab deep link, opens a card's menu, picks a page by its string resource
 * and acts on it. It then waits until the server row shows the change, since each chained Phone
 * step waits on a condition before the next one.
 */
package io.mirilin.ecogenie.ui.devicesettings

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apptest.App
import apptest.Phone
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.SwitchWithBusyItemCellView
import io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Account
import java.util.Locale
import java.util.UUID

/** The settings pages a card's menu opens (Main -> DEVICE), against the stand-in cloud. */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingsTest {
    private lateinit var account: Account
    private lateinit var gateway: String
    /**
     * A getter, so each use reads the resources of the current application.
     */
    private val res get() = RuntimeEnvironment.getApplication().resources

    @Before
    fun setUp() {
        // Clearing first keeps rows from an earlier test out of this one.
        App.server.state.clear()
        account = App.signIn()
        // Must run before any device is added, because add reads gateway as each device's _gateway
        // link.
        gateway = add("gateways", "Home gateway", "Atto")
    }

    /**
     * Builds a row under a random uuid with status 1 and empty attributes. Gateways also get a
     * firmware version, AP mode off and a pid; devices get the _gateway link and accessory
     * attributes in place of the empty map. extra is applied last, so it can override any of
     * these, including the whole attributes map.
     */
    private fun add(table: String, name: String, model: String, extra: Map<String, Any?> = emptyMap()): String {
        // The uuid is both the row's key in the table and its uuid field.
        val uuid = UUID.randomUUID().toString()
        val row = linkedMapOf<String, Any?>("uuid" to uuid, "name" to name, "model" to model, "onlineStatus" to 1, "attributes" to mutableMapOf<String, Any?>())
        if (table == "gateways") row.putAll(mapOf("firmwareVersion" to "1.0.0", "isApModeEnabled" to false, "pid" to "PID-0001")) else row.putAll(mapOf("_gateway" to gateway, "attributes" to mutableMapOf("macAddress" to "AA:BB:CC:00:11:22", "instanceCode" to "01", "manufacturerName" to "Maker")))
        row.putAll(extra)
        account.table(table)[uuid] = row
        return uuid
    }

    /**
     * Loads the splash activity by name and opens it with the device tab deep link, then waits
     * until every name in shown is on screen; with no names the wait ends at once.
     */
    @Suppress("UNCHECKED_CAST")
    private fun deviceTab(vararg shown: String): Phone =
        App.launch(Class.forName("io.mirilin.ecogenie.ui.splash.SplashActivity") as Class<out Activity>, Uri.parse("ecogenie://io.mirilin.ecogenie.feneecohome/device"))
            .waitFor { phone -> shown.all { it in phone.texts() } }

    /** The gateway card's menu, then its item [item]. */
    private fun gatewayMenu(item: Int): Phone = deviceTab("Home gateway").tap("more")
        .waitFor { it.view("menu_list") != null }.tap(res.getString(item))

    /** The card of device [name] on the device tab: its menu, then its item [item]. */
    private fun deviceMenu(name: String, item: Int): Phone {
        // The tab must show the name before the view tree is searched.
        val p = deviceTab(name)
        // Depth-first search for the first shown TextView whose text is exactly name.
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == name) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var card = find(p.activity.window.decorView)
        // Climbs from the label through its parents until one holds a visible more button, which
        // is that card's own menu button rather than another card's.
        while (card != null && card.findViewById<View>(R.id.more)?.isShown != true) card = card.parent as? View
        // Throws if no shown card with that name and a visible more button was found.
        card!!.findViewById<View>(R.id.more).performClick()
        // settle lets the click be handled before the wait for the menu list.
        return p.settle().waitFor { it.view("menu_list") != null }.tap(res.getString(item))
    }

    /** The page shows [id] and has loaded: its loading dialog has come and gone. */
    private fun Phone.loaded(id: String) = waitFor { it.view(id) != null }.settle(1000).waitFor { ShadowDialog.getShownDialogs().none { d -> d.isShowing } }

    /**
     * The live gateway row on the server; tests write to it for setup and read it for checks.
     */
    private fun gw() = account.table("gateways")[gateway]!!

    @Test
    fun gatewayIsRenamed() {
        // Saving the typed name must reach the server row as the new name.
        gatewayMenu(R.string.device_settings_general).waitFor { it.view("deviceNameTextInput") != null }
            .type("deviceNameTextInput", "Cottage").tap(res.getString(R.string.device_setting_save))
            .waitFor { gw()["name"] == "Cottage" }
    }

    @Test
    fun apModeIsTurnedOnWithANewPassword() {
        // The switch is clicked on the cell's own switchButton, not tapped by id.
        val p = gatewayMenu(R.string.device_settings_network).waitFor { it.view("apModeSwitchItem") != null }
        (p.view("apModeSwitchItem") as SwitchWithBusyItemCellView).switchButton.performClick()
        // settle lets the passphrase page appear after the switch before it is searched for.
        p.settle().waitFor { it.view("inputPassphrase") != null }
            .type("inputPassphrase", "Secret-pass1").tap("deviceSetupNextButton")
            .waitFor { gw()["isApModeEnabled"] == true }
        // The typed passphrase is stored on the gateway as apModePassword.
        assertEquals("Secret-pass1", gw()["apModePassword"])
    }

    @Test
    fun stableConnectionPutsWifiFirst() {
        val p = gatewayMenu(R.string.device_settings_network).waitFor { it.view("stableConnectionSwitchItem") != null }
        (p.view("stableConnectionSwitchItem") as SwitchWithBusyItemCellView).switchButton.performClick()
        // Turning on stable connection sends network priority 3; it is compared through Number so
        // any numeric type stored still matches.
        p.settle().waitFor { (gw()["networkPriority"] as? Number)?.toInt() == 3 }
    }

    @Test
    fun locationIsSetByPostalCode() {
        // A gateway with a location shows it first; the editor is a tap away.
        gw()["locationKey"] = "tokyo"
        // With a locationKey set, the page opens on the current location, and locationSetting
        // leads to the editor.
        val p = gatewayMenu(R.string.signup_location).waitFor { it.view("locationSetting") != null }
            .tap("locationSetting").waitFor { it.view("locationJPButton") != null }
            .tap("locationJPButton").type("postalCodeEditText", "100000").type("postalCodeEditText", "1000001").waitFor { "Chiyoda" in it.texts() }
        // Picking the result saves its location key along with the typed postal code.
        p.tap("Chiyoda").tap("confirmButton").waitFor { gw()["locationKey"] == "226396" }
        assertEquals("1000001", gw()["postalCode"])
    }

    @Test
    fun locationIsSetByAddressSearch() {
        // A gateway without a location opens the editor at once.
        val p = gatewayMenu(R.string.signup_location).waitFor { it.view("locationOtherButton") != null }.tap("locationOtherButton")
        // The address the geocoder shadow returns; its locality, admin area and country code make
        // the result text "Cupertino, California, US" waited for below.
        val found = Address(Locale.US).apply {
            countryCode = "US"; adminArea = "California"; locality = "Cupertino"; latitude = 37.3229978; longitude = -122.0321823
        }
        // Finds SetLocationFragment among the child fragments of the activity's fragments, to
        // reach its geocoder.
        val fragment = p.activity.let { it as androidx.fragment.app.FragmentActivity }.supportFragmentManager
            .fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<SetLocationFragment>().first()
        // Set before the search, so the lookup gets this address.
        shadowOf(fragment.geocoder).setFromLocation(listOf(found))
        p.type("addressTextInput", "Cupertino")
        // The search runs on the keyboard's search action, fired here by hand on the input's
        // EditText.
        fragment.addressTextInput.editText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        // Coordinates are saved as strings rounded to six decimals: 37.3229978 becomes 37.322998,
        // and -122.0321823 becomes -122.032182.
        p.waitFor { "Cupertino, California, US" in it.texts() }.tap("Cupertino, California, US").tap("confirmButton").waitFor { gw()["latitude"] == "37.322998" }
        assertEquals("-122.032182", gw()["longitude"])
    }

    @Test
    fun pvLinkageModeIsSent() {
        // A heater device under the setUp gateway; its card is found by this name.
        val heater = add("devices", "Roof heater", "HybridWaterHeater")
        // The dashboard info holds the current mode as the string 65, keyed by the heater's uuid.
        account.table("dashboards")[heater] = mutableMapOf("info" to mutableMapOf<String, Any?>("pvGenerationMode" to "65"))
        val p = deviceMenu("Roof heater", R.string.set_pv_linkage_mode).waitFor { it.view("pvLinkageModeItem") != null }
            .tap("pvLinkageModeItem").waitFor { it.view("optionPicker") != null }
        (p.view("optionPicker") as android.widget.NumberPicker).value = 1
        p.tap("doneButton").tap(res.getString(R.string.device_setting_save))
            .waitFor { (account.table("dashboards")[heater]!!["info"] as Map<*, *>)["pvGenerationMode"] == "66" }
    }

    @Test
    fun thermoAlertIsSwitchedOnAtThePickedThresholds() {
        val thermo = add("devices", "Living thermo", "Pixi-HT")
        // loaded waits for the page and for its loading dialog to close, so the rows hold fetched
        // values.
        val p = deviceMenu("Living thermo", R.string.device_settings_notification).loaded("temperatureAboveSwitch")
        // Each row names its threshold, switched off too.
        assertTrue(p.texts().containsAll(listOf(R.string.temperature_above, R.string.humidity_below).map(res::getString)))
        // Each row's switch is turned on before its picker opens. The option chosen is the first
        // label starting with the pick: 36 for temperature above, 81% for humidity above.
        listOf("temperatureAboveSwitch" to "36", "humidAboveSwitch" to "81%").forEach { (row, pick) ->
            p.view(row)!!.findViewById<View>(R.id.functionSwitch).performClick()
            val picker = p.settle().tap(row).waitFor { it.view("optionPicker") != null }.view("optionPicker") as android.widget.NumberPicker
            picker.value = picker.displayedValues.indexOfFirst { it.startsWith(pick) }
            p.tap("doneButton").waitFor { it.view("doneButton") == null }
        }
        // The below-threshold's picker stops one degree under the above-threshold.
        p.view("temperatureBelowSwitch")!!.findViewById<View>(R.id.functionSwitch).performClick()
        // The below-threshold picker is opened after the above threshold was set to 36.
        val below = p.settle().tap("temperatureBelowSwitch").waitFor { it.view("optionPicker") != null }.view("optionPicker") as android.widget.NumberPicker
        // Its last label starts with 35, one degree below the above threshold.
        assertEquals("35", below.displayedValues[below.maxValue].take(2))
        p.back().waitFor { it.view("doneButton") == null }
        // Nothing reaches the rules table until save, so the wait is for the thermo's rule to
        // appear.
        p.tap(res.getString(R.string.device_setting_save)).waitFor { account.table("rules")[thermo] != null }
        @Suppress("UNCHECKED_CAST")
        val rule = { scope: String -> (account.table("rules")[thermo]!![scope] as List<Map<String, Any?>>)[0] }
        // Thresholds are compared as doubles through Number, so 36 and 36.0 both match; mute false
        // means the alert is on.
        assertEquals(listOf(false, 36.0, 81.0), listOf(rule("temperature")["mute"], (rule("temperature")["GT"] as Number).toDouble(), (rule("humidity")["GT"] as Number).toDouble()))
    }

    @Test
    fun thermoShowsItsUnit() {
        add("devices", "Living thermo", "Pixi-HT")
        // The unit item loads with the device's settings and shows the temperature unit sign.
        deviceMenu("Living thermo", R.string.device_settings_general).loaded("itemUnit").waitFor { "\u2103" in it.texts() }
    }

    @Test
    fun deviceCardShowsWithoutTheNoDevicesLineAfterTheGatewaysReload() {
        add("devices", "Living thermo", "Pixi-HT")
        // Back from the device's network page the tab reloads its gateways: its card shows, the line doesn't.
        val p = deviceMenu("Living thermo", R.string.device_settings_network).loaded("settingConnectedGateway")
            .back().waitFor { it.activity.javaClass.simpleName == "MainActivity" }.settle(1000)
        // After the reload the tab holds a device, so the empty-list line must not be among its
        // texts.
        assertFalse(res.getString(R.string.device_entry_empty) in p.texts())
    }

    @Test
    fun cubeListsTheWifiItSees() {
        // Set before launch, so the Cube's network page is the one opened.
        gw()["model"] = "Cube"
        // A Wi-Fi scan result for this gateway, which the Wi-Fi page must list.
        stubserver.SocketRoutes.addScanned(account, gateway, "wifi", mapOf("ssid" to "Cafe-5G", "rssi" to -40, "wifi_security" to "WPA2"))
        gatewayMenu(R.string.device_settings_network).waitFor { it.view("wifiSettingItem") != null }.tap("wifiSettingItem")
            .waitFor { "Cafe-5G" in it.texts() }
    }

    @Test
    fun smartMeterRuleSavedUntouchedStaysMuted() {
        val meter = add("devices", "Hall meter", "SmartMeter")
        // A stored rule with selection amp, already muted.
        account.table("rules")[meter] = linkedMapOf("instanceElectricity" to mapOf("selection" to "amp", "mute" to true))
        val rule = { account.table("rules")[meter]!!["instanceElectricity"] as Map<*, *> }
        // Saved untouched, a muted rule stays muted.
        val p = deviceMenu("Hall meter", R.string.device_settings_notification).loaded("functionSwitch")
        // Saving without changes writes a numeric amp value; the test waits for that, then checks
        // that mute is still true.
        p.tap(res.getString(R.string.device_setting_save)).waitFor { rule()["amp"] is Number }
        assertEquals(true, rule()["mute"])
    }

    @Test
    fun cameraWithNoRuleYetIsMuted() {
        // The motion sensor is added first, as the argument, and the camera is linked to it. extra
        // replaces the whole attributes map, so the camera keeps only the link.
        val cam = add("devices", "Gate cam", "Camera", mapOf("attributes" to mutableMapOf("linkwithDeviceUuid" to add("devices", "Gate motion", "Pixi-G"))))
        val p = deviceMenu("Gate cam", R.string.device_settings_notification).loaded("functionSwitch")
        // One click on the switch of a camera that has no rule yet.
        p.view("functionSwitch")!!.performClick()
        p.settle().tap(res.getString(R.string.device_setting_save)).waitFor { account.table("rules")[cam] != null }
        // The camera's new rule is stored with mute true.
        assertEquals(true, (account.table("rules")[cam]!!["camera"] as Map<*, *>)["mute"])
    }

    @Test
    fun cameraIsLinkedToAMotionSensor() {
        val motion = add("devices", "Hall motion", "Pixi-G")
        val cam = add("devices", "Porch cam", "Camera")
        // The only motion sensor is listed; ticking it sets the camera's linkwithDeviceUuid to
        // that sensor's uuid.
        deviceMenu("Porch cam", R.string.link_device_title).waitFor { "Hall motion" in it.texts() }
            .tap("item_checked").waitFor { (account.table("devices")[cam]!!["attributes"] as Map<*, *>)["linkwithDeviceUuid"] == motion }
    }

    @Test
    fun boardChannelIsRenamed() {
        val board = add("devices", "Main board", "PWDBoard")
        // Channels live in a table named channels: plus the board's uuid, keyed by the channel id
        // as a string.
        account.table("channels:$board")["1"] = linkedMapOf("channelId" to 1L, "channelCategory" to "categoryAirCon", "channelNumber" to "1", "channelName" to "Kitchen")
        deviceMenu("Main board", R.string.pdb_channel).waitFor { "Kitchen" in it.texts() }.tap("Kitchen")
            .waitFor { it.view("channelNameTextInput") != null }.type("channelNameTextInput", "Oven")
            .tap(res.getString(R.string.device_setting_save)).waitFor { account.table("channels:$board")["1"]!!["channelName"] == "Oven" }
    }

    @Test
    fun unfinishedMeterShowsItsBrouteIdAndIsRemoved() {
        // Status 3 with a brouteId: tapping the card opens BrouteIdActivity, not the card's menu.
        val meter = add("devices", "Hall meter", "SmartMeter", mapOf("onlineStatus" to 3, "attributes" to mutableMapOf("brouteId" to "00112233")))
        // Remove deletes the device row and returns to the tab, where the gateway shows again.
        deviceTab("Hall meter").settle(1000).tap("Hall meter").waitFor { it.activity is io.mirilin.ecogenie.ui.devicesettings.brouteId.BrouteIdActivity }
            .loaded("deviceSetSmIdTextInput").waitFor { "00112233" in it.texts() }.tap("removeButton")
            .waitFor { account.table("devices")[meter] == null && "Home gateway" in it.texts() }
    }

    @Test
    fun beepLearnsTheAirCon() {
        val beep = add("devices", "Bedroom beep", "Beep")
        // loaded waits out the loading dialog, so airConSetting is tapped on a ready page.
        val p = deviceMenu("Bedroom beep", R.string.device_settings_general).loaded("airConSetting")
            .tap("airConSetting").waitFor { it.view("deviceSetupNextButton") != null }.tap("deviceSetupNextButton")
            .waitFor { it.view("deviceSetupChecklist") != null }
        // Every checklist row is ticked before Next can go on.
        val checks = p.view("deviceSetupChecklist") as ViewGroup
        (0 until checks.childCount).forEach { checks.getChildAt(it).findViewById<View>(R.id.item_checked).performClick() }
        // The maker and then the model are each confirmed with OK; the test waits for airconModel
        // 101 on the device's attributes.
        p.settle().tap("deviceSetupNextButton").waitFor { "Daikin" in it.texts() }.tap("Daikin").tap("nextButton")
            .waitFor { "AN22" in it.texts() }.tap(res.getString(R.string.alert_action_ok)).tap("AN22").tap("nextButton")
            .tap(res.getString(R.string.alert_action_ok)).waitFor { (account.table("devices")[beep]!!["attributes"] as Map<*, *>)["airconModel"] == "101" }
            // The finish page: Done closes the setup; it offers no other device to add.
            .waitFor { it.view("doneButton") != null && it.view("deviceSetupNextButton") == null }
            .tap("doneButton").waitFor { it.activity.javaClass.simpleName == "MainActivity" }
    }
}
