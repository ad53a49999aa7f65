package io.mirilin.ecogenie.ui.main.device.entry

import android.net.Uri
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import apptest.App
import apptest.Phone
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.entry.component.GatewayAdapter
import io.mirilin.ecogenie.ui.splash.SplashActivity
import android.app.Notification
import android.app.NotificationManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Account
import stubserver.DeviceRoutes
import stubserver.SocketRoutes
import java.util.UUID

/** The DEVICE tab: the gateway and device cards, their controls, menus and help. */
@RunWith(RobolectricTestRunner::class)
class DeviceTabTest {
    private val now = System.currentTimeMillis() / 1000
    private lateinit var account: Account
    private lateinit var gateway: String

    @Before
    fun setUp() {
        App.server.state.clear()
        account = App.signIn()
        gateway = add("gateways", "Home gateway", "Cube", mapOf("locationKey" to "tokyo"))
    }

    /** A row the gateway would have reported to the cloud. */
    private fun add(table: String, name: String, model: String, extra: Map<String, Any?> = emptyMap(), info: Map<String, Any?>? = null): String {
        val uuid = UUID.randomUUID().toString()
        val row = linkedMapOf<String, Any?>("uuid" to uuid, "name" to name, "model" to model, "onlineStatus" to 1,
            // What a BLE or ECHONET device reports on association (the app's models require them).
            "attributes" to mutableMapOf<String, Any?>("macAddress" to "AA:BB:CC:DD:EE:01", "instanceCode" to "01", "manufacturerName" to "Maker"))
        if (table == "gateways") row.putAll(mapOf("firmwareVersion" to "1.0.0", "isApModeEnabled" to false)) else row["_gateway"] = gateway
        row.putAll(extra)
        account.table(table)[uuid] = row
        info?.let { (DeviceRoutes.dashboard(account, row)["info"] as MutableMap<String, Any?>).putAll(mapOf("generatedAt" to now) + it) }
        return uuid
    }

    /** The app from its start, on the DEVICE tab, once [shown] are all on screen. */
    private fun deviceTab(vararg shown: String): Phone =
        App.launch(SplashActivity::class.java, Uri.parse("ecogenie://io.mirilin.ecogenie.feneecohome/device"))
            .waitFor { phone -> shown.all { it in phone.texts() } }

    /** The screen shown now is [simpleName] (the device tab opens other parts' screens by class). */
    private fun Phone.shows(simpleName: String) = activity.javaClass.simpleName == simpleName

    private fun sent(method: String, path: String) = App.server.state.requests().any { it.method == method && it.path.endsWith(path) }

    @Test
    fun listsGatewaysAndDeviceCards() {
        val thermo = add("devices", "Living thermo", "Pixi-HT", info = mapOf("temperature" to "21.5", "humidity" to "40"))
        val phone = deviceTab("Home gateway", "Living thermo").waitFor { "21.5" in it.texts() }
        // The gateway reports a newer reading over the socket.
        SocketRoutes.pushDeviceData(account, "202", mapOf("uuid" to thermo, "name" to "Living thermo", "model" to "Pixi-HT",
            "onlineStatus" to 1, "info" to mapOf("temperature" to "22.5", "humidity" to "41", "generatedAt" to now + 60)))
        phone.waitFor { "22.5" in it.texts() }
    }

    @Test
    fun gatewayCardShownIsTheOneWhoseDevicesShow() {
        val names = listOf("Home gateway", "Second gateway", "Third gateway")
        val gateways = listOf(gateway) + names.drop(1).map { add("gateways", it, "Cube") }
        gateways.forEachIndexed { i, gw -> add("devices", "Thermo of ${names[i]}", "Pixi-HT", mapOf("_gateway" to gw)) }
        val phone = deviceTab(*names.toTypedArray())
        val pager = phone.view("gatewayPager") as ViewPager2
        // The card on the pager's page, and the gateway whose devices show under it.
        fun shown() = (pager.adapter as GatewayAdapter).getItems()[pager.currentItem].name.let { card ->
            card to names.filter { "Thermo of $it" in phone.texts() } }
        val seen = (0..3).map { i ->
            // The user swipes the cards left, past the last one back to the first.
            if (i > 0) pager.run { beginFakeDrag(); fakeDragBy(-width * 0.6f); endFakeDrag() }
            phone.settle(1000).waitFor { shown().second.size == 1 }
            shown()
        }
        assertEquals(seen.map { (card, _) -> card to listOf(card) }, seen)
        assertEquals(names.toSet(), seen.take(3).map { it.first }.toSet())
        assertEquals(seen[0], seen[3])
    }

    @Test
    fun airConIsControlledFromItsCard() {
        val aircon = add("devices", "Bedroom aircon", "AirCon", info = mapOf("operationStatus" to "48", "operationMode" to "66", "temperatureSetting" to "26"))
        deviceTab("Bedroom aircon").tap("controlButton").waitFor { it.view("send") != null }.tap("send")
            .waitFor { sent("PUT", "v1/devices/$aircon/controls") }
    }

    @Test
    fun cardsNameTheModesAndStatusesTheDevicesReport() {
        add("devices", "Bedroom aircon", "AirCon", info = mapOf("operationStatus" to "48", "operationMode" to "67"))
        add("devices", "Car charger", "SelreRo", info = mapOf("operationMode" to "66"))
        add("devices", "Home battery", "StgBattery", info = mapOf("workingOperationStatus" to "70"))
        // Air-con mode 67 and EV-charger mode 66; the battery's status 70 on the card below them.
        deviceTab("Bedroom aircon", "Heating", "Car charger", "Charging").swipeUp("accessoryList").waitFor { "Home battery" in it.texts() && "Auto" in it.texts() }
    }

    @Test
    fun controlTheDeviceCannotTakeShowsTheFailure() {
        add("devices", "Bedroom aircon", "AirCon", info = mapOf("operationStatus" to "48", "operationMode" to "66", "temperatureSetting" to "26"))
        val phone = deviceTab("Bedroom aircon")
        account.table("gateways")[gateway]!!["onlineStatus"] = 2 // gone offline since the list was fetched
        phone.tap("controlButton").waitFor { it.view("send") != null }.tap("send")
            .waitFor { it.activity.getString(R.string.device_control_fail_title) in it.texts() }
    }

    @Test
    fun cardOpensTheDetailOfItsModel() {
        add("devices", "Living thermo", "Pixi-HT")
        deviceTab("Living thermo").tap("Living thermo").waitFor { it.shows("DeviceDetailActivity") }
    }

    private fun settingsMenu(): Phone = deviceTab("Home gateway").tap("more").waitFor { it.view("menu_list") != null }

    @Test
    fun moreMenuOpensTheGatewaySettings() {
        val phone = settingsMenu()
        phone.tap(phone.activity.getString(R.string.device_settings_general)).waitFor { it.shows("DeviceSettingsActivity") }
    }

    @Test
    fun moreMenuRemovesTheGateway() {
        val phone = settingsMenu()
        val remove = phone.activity.getString(R.string.device_settings_remove)
        // The menu item, then the dialog's confirm button.
        phone.tap(remove).waitFor { it.view("menu_list") == null && remove in it.texts() }.tap("arch_component_dialog_main_action_button")
            .waitFor { !account.table("gateways").containsKey(gateway) }
    }

    @Test
    fun gatewayWhoseUpdateFailedOffersTheFirmwareUpdate() {
        App.server.state.table("firmwares")["Cube"] = mutableMapOf("version" to "1.1.0")
        val phone = deviceTab("Home gateway")
        SocketRoutes.pushStatus(account, 1010009, mapOf("uuid" to gateway)) // FirmwareInstallFailed
        phone.waitFor { it.activity.getString(R.string.device_status_error) in it.texts() }
            .tap("Home gateway").waitFor { it.activity.getString(R.string.ota_update) in it.texts() }
            .tap("arch_component_dialog_main_action_button").waitFor { account.table("gateways")[gateway]!!["firmwareVersion"] == "1.1.0" }
    }

    @Test
    fun deviceOfAnOfflineGatewayLeadsToPairingHelp() {
        account.table("gateways")[gateway]!!["onlineStatus"] = 2
        add("devices", "Living thermo", "Pixi-HT")
        deviceTab("Living thermo").tap("Living thermo").waitFor { it.view("arch_component_dialog_main_action_button") != null }
            .tap("arch_component_dialog_main_action_button").waitFor { it.shows("PairInfoActivity") }
    }

    @Test
    fun failedControlReportedByADeviceIsNotified() {
        add("devices", "Bedroom aircon", "AirCon", info = mapOf("operationStatus" to "48",
            "status" to mapOf("code" to 500, "title" to "Control failed", "message" to "Bedroom aircon did not answer")))
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        deviceTab("Bedroom aircon").waitFor { notifications.allNotifications.any { n -> n.extras.getString(Notification.EXTRA_TITLE) == "Control failed" } }
    }

    @Test
    fun addDeviceOpensTheSetupWizard() {
        deviceTab("Home gateway").tap("Add device").waitFor { it.shows("DeviceSetupActivity") }
    }

    @Test
    fun coachCoversTheBarSoATouchThereHidesItAndBackThenGoesHome() {
        val phone = deviceTab("Home gateway").waitFor { it.view("coachBlurView") != null }
        val bar = phone.view("bottomNav") as BottomNavigationView
        // A moment later (the gateway list saved meanwhile lists no devices again), a finger on the
        // Services tab lands on the coach, not on the bar, and hides it.
        phone.settle(2000).touch("nav_bottom_tab_service").waitFor { it.view("coachBlurView") == null }
        assertEquals(R.id.nav_bottom_tab_device, bar.selectedItemId)
        phone.back()
        assertEquals(R.id.nav_bottom_tab_home, bar.selectedItemId)
        phone.touch("nav_bottom_tab_service")
        assertEquals(R.id.nav_bottom_tab_service, bar.selectedItemId)
    }

    @Test
    fun anotherTabPickedAsSoonAsTheGatewayShowsLeavesTheLateListStepNothingToDo() {
        val phone = deviceTab("Home gateway").tap("nav_bottom_tab_account").settle(1000)
        assertEquals(R.id.nav_bottom_tab_account, (phone.view("bottomNav") as BottomNavigationView).selectedItemId)
    }

    @Test
    fun gatewayWithoutLocationNudgesToSetIt() {
        account.table("gateways")[gateway]!!.remove("locationKey")
        val phone = deviceTab("Home gateway").waitFor { it.view("gotoSetting")?.isShown == true }
        phone.tap("gotoSetting").waitFor { it.shows("DeviceLocationActivity") }
    }
}
