/*
 * UI tests that open each device model's detail screen from its card on the DEVICE tab. setUp
 * clears the server, signs in and seeds a Cube gateway. add then writes device rows straight into
 * the account's tables with model-specific attributes, and history seeds readings every half hour
 * from 10:00 today. open launches the splash screen with a deep link to the device tab, waits for
 * the card and lets the tab settle. card waits for the restored tab, picks another if asked, then
 * taps the card. Tests then wait for the fragment names, texts or chart point counts that their
 * model's screen should show.
 */
package io.mirilin.ecogenie.ui.main.device.detail

import android.app.Activity
import android.net.Uri
import apptest.App
import apptest.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.recyclerview.widget.RecyclerView
import db.MotionListHeaderData
import io.mirilin.ecogenie.ui.main.device.detail.motion.adapter.LordeRioAdapter
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.chart.ChartWrapper
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2
import stubserver.Account
import stubserver.DeviceRoutes
import java.util.Calendar
import java.util.UUID

/** The device detail screens (jobs 5.1–5.13), each opened from its card on the DEVICE tab. */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailJobsTest {
    private lateinit var account: Account
    /**
     * Holds the gateway's uuid. It is still empty while the gateway itself is added, which is
     * harmless because only device rows read it.
     */
    private var gateway = ""

    /** 10:00 today, where every seeded reading starts. */
    private val ten = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis

    @Before
    fun setUp() {
        App.server.state.clear()
        account = App.signIn()
        // The gateway comes first because every device row points to it through _gateway.
        gateway = add("gateways", "Home gateway", "Cube")
    }

    /** The attributes the app sent when it added a device of [model] (the app reads them back). */
    private fun attributes(model: String): MutableMap<String, Any?> = when (model) {
        "Pixi-HT", "Pixi-G" -> mutableMapOf("macAddress" to "AA:BB:CC:DD:EE:FF")
        "SmaMe-TypeM" -> mutableMapOf("meterId" to "M-1")
        "FENRAVIO_H7" -> mutableMapOf("setting" to mapOf("serialPort" to "1", "baudRate" to "9600", "terminalSettings" to "8N1",
            "modbusId" to "1", "brand" to "Fenravio", "modelNumber" to "H7"))
        "SmartMeter", "Camera", "Cube" -> mutableMapOf()
        else -> mutableMapOf("instanceCode" to "01", "manufacturerName" to "Maker")
    }

    /**
     * Adds one row under a random uuid and returns that uuid so readings can be seeded for it.
     * Device rows get the gateway link; any other table gets a firmware version and an AP-mode
     * flag instead.
     */
    private fun add(table: String, name: String, model: String): String {
        val uuid = UUID.randomUUID().toString()
        // linkedMapOf keeps the fields in insertion order.
        account.table(table)[uuid] = linkedMapOf<String, Any?>("uuid" to uuid, "name" to name, "model" to model, "onlineStatus" to 1,
            "attributes" to attributes(model)).apply {
                if (table == "devices") put("_gateway", gateway) else putAll(mapOf("firmwareVersion" to "1.0.0", "isApModeEnabled" to false))
            }
        return uuid
    }

    /** Readings of [scope] every half hour from 10:00, as the gateway would upload them. */
    private fun history(device: String, scope: String, vararg values: Number) =
        values.forEachIndexed { i, v -> DeviceRoutes.addHistory(account, device, scope, ten + i * 1_800_000L, v.toString()) }

    /** The DEVICE tab, then the card named [name]: the detail screen of its model, one of [screens]. */
    private fun open(name: String, vararg screens: String, tab: String? = null, shown: String? = null): Phone =
        @Suppress("UNCHECKED_CAST")
        App.launch(Class.forName("io.mirilin.ecogenie.ui.splash.SplashActivity") as Class<out Activity>, Uri.parse("ecogenie://io.mirilin.ecogenie.feneecohome/device"))
            .waitFor { name in it.texts() }.settle(1000).card(name, *screens, tab = tab, shown = shown)

    /**
     * Taps the card [name] once the card shows the tab it restored ([shown], disabled while it shows), after picking
     * its [tab] if given: the card's shown tab picks the detail screen.
     */
    private fun Phone.card(name: String, vararg screens: String, tab: String? = null, shown: String? = null): Phone =
        (if (shown != null) waitFor { it.view(shown)?.isEnabled == false } else this)
            .let { p -> if (tab != null) p.tap(tab).waitFor { it.view(tab)?.isEnabled == false } else p }
            .tap(name).waitFor { p -> screens.any { it in p.fragments() } }

    /**
     * Each text only has to be a substring of some shown text, so "2500" still matches a value
     * shown with a unit.
     */
    private fun Phone.shows(vararg texts: String) = waitFor { p -> texts.all { t -> p.texts().any { t in it } } }

    @Test
    fun smartMeterShowsRealTimePowerAndConsumption() {
        val meter = add("devices", "Meter", "SmartMeter")
        // Readings land at 10:00, 10:30 and 11:00; the real-time view must show the last one,
        // 2500.
        history(meter, "instanceElectricity", 1200, 800, 2500)
        // See-more opens the landscape activity. Two backs return to the tab, and the today tab
        // then makes the card open consumption instead of real time.
        open("Meter", "RealTimeFragment", shown = "instant").shows("2500")
            .tap("seeMoreTextView").waitFor { it.activity.javaClass.simpleName == "LandInstantPowerActivity" }
            .back().back().waitFor { "Meter" in it.texts() }.settle(1000).card("Meter", "PowerConsumptionFragment", tab = "today")
            .let { it.shows(it.activity.getString(R.string.device_smeter_consumption)) }
    }

    /** The points the line chart in the wrapper view [id] draws. */
    private fun Phone.points(id: String): Int = (view(id) as ChartWrapper<*>).chartView.rawData.size

    @Test
    fun thermoShowsTemperatureAndHumidity() {
        val thermo = add("devices", "Bedroom", "Pixi-HT")
        history(thermo, "temperature", 23.5, 24.0)
        history(thermo, "humidity", 55, 60, 65)
        // Two temperature readings and three humidity readings give 2 and 3 chart points.
        open("Bedroom", "ThermoDetailFragment").waitFor { it.points("temperatureLineChartWrapper") == 2 && it.points("humidityLineChartWrapper") == 3 }
            .tap("Navigate up").waitFor { it.activity.javaClass.simpleName == "MainActivity" && "Bedroom" in it.texts() } // up goes back to the tab
    }

    /**
     * Only the section headers among the adapter's items carry totals and expanded state.
     */
    private fun Phone.motionHeaders() = (view("pageRecyclerView") as RecyclerView).adapter.let { it as LordeRioAdapter }
        .getItems().filterIsInstance<MotionListHeaderData>()

    /** Taps the header of the [period] section, which opens or closes it. */
    private fun Phone.toggle(period: LordeRioAdapter.ListItemType): Phone {
        val list = view("pageRecyclerView") as RecyclerView
        // The header's adapter position is needed to find its bound view holder.
        val at = (list.adapter as LordeRioAdapter).getItems().indexOfFirst { it is MotionListHeaderData && it.listItemType == period }
        val wasExpanded = motionHeaders().single { it.listItemType == period }.isExpanded
        // !! needs the header's row to be bound on screen; the click is on the row's view, as a
        // user's tap would be.
        list.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        // Waits until that header's expanded state flips.
        return waitFor { it.motionHeaders().single { h -> h.listItemType == period }.isExpanded != wasExpanded }
    }

    @Test
    fun motionSensorListsItsLog() {
        val motion = add("devices", "Hall", "Pixi-G")
        history(motion, "motion", 1, 1, 1, 1, 1) // 10:00 to 11:30 in the morning, 12:00 in the afternoon
        // The five readings run from 10:00 to 12:00, and the headers' totals must add up to all
        // five.
        val phone = open("Hall", "LordeRioFragment").waitFor { it.motionHeaders().sumOf { h -> h.totalEvents } == 5 }
        // Opening one section leaves the other as it was.
        phone.toggle(LordeRioAdapter.ListItemType.MORNING).toggle(LordeRioAdapter.ListItemType.AFTERNOON)
        // Both end expanded, so each started closed and opening the afternoon did not close the
        // morning.
        assertTrue(phone.motionHeaders().all { it.isExpanded })
    }

    @Test
    fun storageBatteryShowsItsCharge() {
        val battery = add("devices", "Battery", "StgBattery")
        // Two charge readings give two points on the line chart.
        history(battery, "storedElectricityPercent", 40, 65)
        open("Battery", "RenbeNoFragment").waitFor { it.points("lineChartWrapper") == 2 }
    }

    @Test
    fun solarShowsGeneration() {
        val solar = add("devices", "Roof", "SolarPW")
        // Three readings produce two positive bars.
        history(solar, "generatedElectricity", 100, 101.5, 103)
        open("Roof", "SolarPowerFragment").waitFor {
            ((it.view("barChartWrapper") as ChartWrapper<*>).chartView as ScrollableTwoWayBarChartView2).rawPosChartData?.size == 2
        }
    }

    @Test
    fun evChargerOpensItsDetail() {
        add("devices", "Garage EV", "SelreRo")
        open("Garage EV", "SelreRoDetailFragment")
    }

    @Test
    fun distributionBoardShowsUsage() {
        val board = add("devices", "Board", "PWDBoard")
        // The expected 5.00 is the last reading minus the first: 15 − 10.
        history(board, "normalUsage", 10, 12, 15)
        open("Board", "PWDBoardDetailFragment").shows("5.00")
    }

    @Test
    fun distributionBoardPicksAChannel() {
        val board = add("devices", "Board", "PWDBoard")
        // Channels are stored under "channels:" plus the board's uuid and keyed by channel number;
        // Kitchen is 1 and Oven is 2.
        listOf("Kitchen", "Oven").forEachIndexed { i, n -> account.table("channels:$board")["${i + 1}"] =
            linkedMapOf("channelId" to i + 1L, "channelCategory" to "categoryAirCon", "channelNumber" to "${i + 1}", "channelName" to n) }
        history(board, "normalUsage", 10, 12, 15)
        // Only channel 1 gets readings: 7 − 1 gives the 6.00 expected for Kitchen, and Oven shows
        // "--".
        history(board, "currentUsageCh1", 1, 3, 7)
        // Returns null while the total view is missing or is not a TextView.
        val total = { p: Phone -> (p.view("chartTotalValueTextView") as? android.widget.TextView)?.text?.toString() }
        // The board's screen stores its channels before it shows its usage.
        open("Board", "PWDBoardDetailFragment").shows("5.00").tap("nextToDetailTextView").waitFor { "Kitchen" in it.texts() && total(it) == "6.00" }
            .tap("dropMenuView").also { (it.view("optionPicker") as android.widget.NumberPicker).value = 1 }.tap("doneButton")
            .waitFor { "Oven" in it.texts() && it.view("doneButton") == null }.settle(1000)
            .also { assertEquals("--", total(it)) } // Oven has no readings
            .back().waitFor { "PWDBoardDetailFragment" in it.fragments() }
    }

    @Test
    fun fuelCellShowsItsGeneration() {
        val cell = add("devices", "Fuel cell", "FuelCell")
        history(cell, "generatedElectricity", 300, 450)
        // The card must first show its restored now tab, and then the today tab is picked; 450 −
        // 300 gives the 150.0 shown.
        open("Fuel cell", "FuelCellTodayDetailFragment", tab = "todayBtn", shown = "nowBtn").shows("150.0")
    }

    @Test
    fun highVoltageMeterOpensDemandOrToday() {
        add("devices", "Factory", "HVSM")
        // Demand opens first. The wait backs out while DeviceDetailActivity is still showing,
        // until the card is back in view, and then the today tab opens the other screen.
        open("Factory", "HVSMDemandDetailFragment", shown = "demand")
            .waitFor { if (it.activity.javaClass.simpleName == "DeviceDetailActivity") it.back(); "Factory" in it.texts() }.settle(1000)
            .card("Factory", "HVSMTodayDetailFragment", tab = "today")
    }

    @Test
    fun t2msMeterShowsUsage() {
        val meter = add("devices", "Panel", "SmaMe-TypeM")
        history(meter, "normalUsage", 1, 3, 6)
        // 6 − 1 gives the 5.00 expected.
        open("Panel", "T2MSMDetailFragment").shows("5.00")
    }

    @Test
    fun cameraOpensItsDetail() {
        add("devices", "Porch", "Camera")
        open("Porch", "CamDetailFragment")
    }

    @Test
    fun fenravioHubOpensItsSystem() {
        add("devices", "Hybrid", "FENRAVIO_H7")
        val phone = open("Hybrid", "FenravioDetailFragment")
        // This model's detail opens in ObreVelActivity instead of the usual detail activity.
        assertTrue(phone.activity.javaClass.simpleName == "ObreVelActivity")
    }

    @Test
    fun unsupportedModelShowsAPlaceholder() {
        add("devices", "Mystery", "ElecWaterHeater")
        // A model without its own detail screen falls back to the empty placeholder.
        open("Mystery", "EmptyDetailFragment")
    }
}
