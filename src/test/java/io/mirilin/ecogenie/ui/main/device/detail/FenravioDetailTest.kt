package io.mirilin.ecogenie.ui.main.device.detail

import android.app.Activity
import android.net.Uri
import apptest.App
import apptest.Phone
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.chart.ChartWrapper
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.Account
import stubserver.DeviceRoutes
import java.util.Calendar
import java.util.UUID

/** The Fenravio hybrid hub (job 5.12): its battery (with its control menu), PV and T2MS screens, opened from the hub. */
@RunWith(RobolectricTestRunner::class)
class FenravioDetailTest {
    private lateinit var account: Account
    private lateinit var hub: String

    @Before
    fun setUp() {
        App.server.state.clear()
        account = App.signIn()
        val gateway = UUID.randomUUID().toString()
        account.table("gateways")[gateway] = linkedMapOf("uuid" to gateway, "name" to "Home gateway", "model" to "Cube", "onlineStatus" to 1,
            "attributes" to mutableMapOf<String, Any?>(), "firmwareVersion" to "1.0.0", "isApModeEnabled" to false)
        hub = UUID.randomUUID().toString()
        account.table("devices")[hub] = linkedMapOf("uuid" to hub, "name" to "Hybrid", "model" to "FENRAVIO_H7", "onlineStatus" to 1,
            "attributes" to mutableMapOf("setting" to mapOf("serialPort" to "1", "baudRate" to "9600", "terminalSettings" to "8N1",
                "modbusId" to "1", "brand" to "Fenravio", "modelNumber" to "H7")), "_gateway" to gateway)
    }

    /** Readings of [scope] every half hour from 10:00 today, as the gateway would upload them. */
    private fun history(scope: String, vararg values: Number) {
        val ten = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        values.forEachIndexed { i, v -> DeviceRoutes.addHistory(account, hub, scope, ten.timeInMillis + i * 1_800_000L, v.toString()) }
    }

    /** The DEVICE tab, then the hub's card: the hub's systems. */
    private fun openHub(): Phone =
        @Suppress("UNCHECKED_CAST")
        App.launch(Class.forName("io.mirilin.ecogenie.ui.splash.SplashActivity") as Class<out Activity>, Uri.parse("ecogenie://io.mirilin.ecogenie.feneecohome/device"))
            .waitFor { "Hybrid" in it.texts() }.settle(1000).tap("Hybrid").waitFor { "FenravioDetailFragment" in it.fragments() }

    /** A request the app sent: [method] to a path ending in [path], with [body] in its body. */
    private fun sent(method: String, path: String, body: String) =
        App.server.state.requests().any { it.method == method && it.path.endsWith(path) && body in it.body }

    /**
     * Taps the hub's card [card] once the list shows it: the system's screen [screen] opens and [loaded] holds once its
     * data is in, with the loading dialog (not cancelable: it takes a back press while shown) gone. Under load the
     * requests take longer on the app's clock, hence the long wait.
     */
    private fun Phone.system(card: Int, screen: String, loaded: (Phone) -> Boolean): Phone = activity.getString(card).let { name ->
        waitFor(30_000) { name in it.texts() }.tap(name)
            .waitFor(30_000) { screen in it.fragments() && loaded(it) && ShadowDialog.getShownDialogs().none { d -> d.isShowing } }
    }

    private fun Phone.points(): Int = (view("lineChartWrapper") as ChartWrapper<*>).chartView.rawData.size

    private fun Phone.bars(): Int? = ((view("barChartWrapper") as ChartWrapper<*>).chartView as ScrollableTwoWayBarChartView2).rawPosChartData?.size

    @Test
    fun hubOpensBatteryWithItsMenuPvAndT2ms() {
        history("batteryStoredElectricityPercent", 40, 65)
        history("loadNormalUsage", 1, 3, 6)
        history("pvGeneratedElectricity", 100, 101.5, 103)
        account.table("dashboards")[hub] = mutableMapOf("info" to mapOf("battery" to mapOf("storedElectricityPercent" to "65", "operationMode" to "1")))
        val phone = openHub()
        val (mode, backup) = listOf(R.string.h7_card_mode, R.string.fenravio_mode_backup).map { phone.activity.getString(it) }
        // The battery card's mode button opens its control menu; a mode chosen there goes to the hub.
        phone.waitFor(30_000) { "65" in it.texts() && it.view(mode)?.isEnabled == true }.tap(mode).waitFor { backup in it.texts() }.tap(backup)
            .waitFor(30_000) { sent("PUT", "$hub/controls", "\"batteryOperationMode\":\"0\"") }
            .system(R.string.h7_card_battery, "FenravioBatteryFragment") { it.points() == 2 }
            .back().system(R.string.h7_card_load, "FenravioT2msFragment") { it.bars() == 2 }
            .back().system(R.string.h7_card_pv, "FenravioPvFragment") { it.bars() == 2 }
    }
}
