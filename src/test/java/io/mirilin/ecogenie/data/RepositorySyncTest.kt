/*
 * Robolectric test that pairs a gateway and a thermo accessory through the handler from
 * SdkTestBase. It syncs them into in-memory Room databases with HemsDeviceRepository and
 * NotificationRepository. It then checks that a removal in the cloud also prunes the stored device
 * and its events. Both databases are built before each test and closed after it, so no rows
 * outlive a run. The single test depends on its order: sync, raise an event, sync events,
 * disassociate, sync again.
 */
package io.mirilin.ecogenie.data

import androidx.room.Room
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.data.repository.NotificationRepository
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.db.EcogenieDatabase
import io.mirilin.product.ecogenie.SdkTestBase
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo.NDThermoAssociationConfig
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationRule
import io.mirilin.product.ecogenie.services.notification.model.v1.Rule
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.NotificationRoutes

/** Job 8.3: gateways, devices and events synced from the stand-in cloud into Room. */
@RunWith(RobolectricTestRunner::class)
class RepositorySyncTest : SdkTestBase() {
    private lateinit var db: EcogenieDatabase
    private lateinit var cache: CachedDatabase

    @Before
    fun openDatabases() {
        val app = RuntimeEnvironment.getApplication()
        // Two separate in-memory databases; the repository takes its video DAO from the cache one
        // and every other DAO from the app one.
        db = Room.inMemoryDatabaseBuilder(app, EcogenieDatabase::class.java).build()
        cache = Room.inMemoryDatabaseBuilder(app, CachedDatabase::class.java).build()
    }

    @After
    fun closeDatabases() {
        db.close()
        cache.close()
    }

    @Test
    fun cloudGatewaysDevicesAndEventsAreKeptAndPruned() = runBlocking {
        val gateway = pairGateway("Home")
        val thermo = handler.associationService.associateAccessory(
            NDThermoAssociationConfig("Bedroom", gateway, BLEDeviceAttrs("AA:BB:CC:DD:EE:FF"))
        ).body!!.uuid
        // The repository uses the same handler services that paired the devices, so its sync sees
        // exactly those records.
        val repository = HemsDeviceRepository(db.deviceDao(), db.eventDao(), cache.videoDao(), db.galbeRoDao(),
            db.gatewayDao(), handler.deviceService, handler.associationService)
        repository.syncGateways()
        val stored = db.deviceDao().getCachedGateways().single()
        assertEquals("Home", stored.gateway.name)
        assertEquals(listOf("Bedroom"), stored.devices.map { it.name })

        // The rule fires above 30 with muting off, so the report of 31.0 below crosses it.
        handler.notificationService.setNotificationRule(thermo, NotificationRule(temperature = listOf(Rule.ThermoRule(GT = 30f, mute = false))))
        NotificationRoutes.report(account, thermo, "temperature", 31.0)
        NotificationRepository(handler.notificationService, repository, db.eventDao()).syncLatestEvent()
        // The event may be stored after syncLatestEvent returns, so the test polls every 50 ms. It
        // fails with a timeout exception after 10 s.
        val latest = withTimeout(10_000) {
            while (db.eventDao().getLatestEvents().isEmpty()) delay(50)
            db.eventDao().getLatestEvents()
        }
        assertEquals("Bedroom", latest.single().accessory?.name)
        // The event value is stored as text, "31.0".
        assertEquals("31.0", latest.single().event.value)

        handler.associationService.disassociateAccessory(thermo)
        // The second sync keeps the gateway but drops the removed thermo, and the thermo's stored
        // events go with it.
        repository.syncGateways()
        assertTrue(db.deviceDao().getCachedGateways().single().devices.isEmpty())
        assertTrue(db.eventDao().getLatestEvents().isEmpty())
    }
}
