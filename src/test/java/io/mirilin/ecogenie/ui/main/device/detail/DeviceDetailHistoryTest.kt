/*
 * Tests ThermoDetailViewModel against the SdkTestBase handler and in-memory Room databases. setUp
 * puts a new NDEcogenie into its private static mInstance by reflection, then builds a
 * HemsDeviceRepository over fresh DAOs and the handler's services. close clears that singleton and
 * closes both databases, so no test sees another's instance or rows. Each test observes
 * observeDeviceExist first, then calls setDeviceId. It polls with await, which idles the main
 * looper between reads so LiveData posts reach the observers.
 */
package io.mirilin.ecogenie.ui.main.device.detail

import android.os.Looper
import androidx.room.Room
import chart2.ChartData
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.db.EcogenieDatabase
import io.mirilin.ecogenie.ui.main.device.detail.thermo.viewmodel.ThermoDetailViewModel
import io.mirilin.ecogenie.feneecohome.BuildConfig
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.NDEcogenieConfig
import io.mirilin.product.ecogenie.SdkTestBase
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo.NDThermoAssociationConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.DeviceRoutes
import java.util.Calendar

/** Job 5.2: a thermo-hygrometer's day of history, from the stand-in cloud into the detail charts' data. */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailHistoryTest : SdkTestBase() {
    private lateinit var db: EcogenieDatabase
    private lateinit var cache: CachedDatabase
    private lateinit var repository: HemsDeviceRepository

    /**
     * The singleton is replaced before any view model exists; its config takes the build's HTTP
     * and websocket endpoints and the base class's user.
     */
    @Before
    fun setUp() {
        // The detail view models reach the cloud through the app's one NDEcogenie.
        NDEcogenie::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null,
            NDEcogenie::class.java.getDeclaredConstructor(NDEcogenieConfig::class.java)
                .apply { isAccessible = true }.newInstance(NDEcogenieConfig("sdk-key", BuildConfig.API_ENDPOINT, BuildConfig.WS_ENDPOINT, user)))
        val app = RuntimeEnvironment.getApplication()
        // In-memory databases start empty in every test and keep nothing after close.
        db = Room.inMemoryDatabaseBuilder(app, EcogenieDatabase::class.java).build()
        cache = Room.inMemoryDatabaseBuilder(app, CachedDatabase::class.java).build()
        // Local DAOs and the handler's services share one server, so gateways synced here are the
        // ones paired in the test.
        repository = HemsDeviceRepository(db.deviceDao(), db.eventDao(), cache.videoDao(), db.galbeRoDao(),
            db.gatewayDao(), handler.deviceService, handler.associationService)
    }

    @After
    fun close() {
        // Setting mInstance back to null keeps this test's SDK instance out of the next test.
        NDEcogenie::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        db.close()
        cache.close()
    }

    /**
     * Returns the first non-null value of read. It tries up to 200 rounds with a 25 ms sleep,
     * roughly five seconds, then throws an AssertionError naming what.
     */
    private fun <T> await(what: String, read: () -> T?): T {
        repeat(200) {
            // Runs the queued main-looper tasks, which is where LiveData observers fire.
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no $what")
    }

    @Test
    fun thermoDayHistoryFillsTheTemperatureAndHumidityCharts() {
        val gateway = pairGateway()
        // The body's uuid is the thermo's id; !! fails the test if the association returned no
        // body.
        val thermo = runBlocking {
            handler.associationService.associateAccessory(
                NDThermoAssociationConfig("Bedroom", gateway, BLEDeviceAttrs("AA:BB:CC:DD:EE:FF"))
            ).body!!.uuid
        }
        // The local database must know the gateway and its accessory before the view model looks
        // the device up.
        runBlocking { repository.syncGateways() }
        // The day starts at midnight, with milliseconds zeroed so the boundary is exact.
        val day = Calendar.getInstance().apply { set(2024, Calendar.MAY, 2, 0, 0, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        // 10 × 3,600,000 ms is 36,000,000 ms, so 10:00 that day; the second sample is 15 × 60,000
        // ms = 900,000 ms later.
        val tenOClock = day + 10 * 3600_000L
        DeviceRoutes.addHistory(account, thermo, "temperature", tenOClock, "23.5")
        DeviceRoutes.addHistory(account, thermo, "temperature", tenOClock + 15 * 60_000L, "24.0")
        DeviceRoutes.addHistory(account, thermo, "humidity", tenOClock, "55")
        // This humidity sample is one minute before midnight, inside the previous day, so it must
        // be left out.
        DeviceRoutes.addHistory(account, thermo, "humidity", day - 60_000L, "99")

        val viewModel = ThermoDetailViewModel().also { it.hemsDeviceRepository = repository }
        val states = mutableListOf<Status>()
        // The observer is attached before setDeviceId, so no early status is missed; every status
        // is recorded in order.
        viewModel.observeDeviceExist(thermo, null).observeForever { event -> event.peekContent().status.let(states::add) }
        // A time five hours into the day, 05:00, picks that day's history.
        viewModel.setDeviceId(day + 5 * 3600_000L)

        // takeIf stays null until a SUCCESS arrives, so await keeps polling until then.
        await("a loaded day") { states.takeIf { Status.SUCCESS in it } }
        assertEquals(listOf(ChartData(23.5, tenOClock), ChartData(24.0, tenOClock + 15 * 60_000L)), viewModel.temperatures.value)
        // The sample of the day before is not in the day's chart.
        assertEquals(listOf(ChartData(55.0, tenOClock)), viewModel.humidities.value)
    }

    @Test
    fun aDeviceRemovedFromThePhoneEndsInError403() {
        val viewModel = ThermoDetailViewModel().also { it.hemsDeviceRepository = repository }
        val events = mutableListOf<Pair<Status, Int>>()
        // This id was never associated or synced, so the lookup cannot find it.
        viewModel.observeDeviceExist("no-such-device", null).observeForever { e -> events += e.peekContent().status to e.peekContent().code }
        viewModel.setDeviceId(System.currentTimeMillis())
        // The first event must be an ERROR carrying code 403.
        assertEquals(Status.ERROR to 403, await("an answer") { events.firstOrNull() })
    }
}
