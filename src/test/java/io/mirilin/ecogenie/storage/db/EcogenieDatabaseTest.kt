/*
 * Exercises the Room DAOs of EcogenieDatabase and of the CachedDatabase key cache against
 * Robolectric's SQLite. Each test gets a fresh in-memory EcogenieDatabase from open, and close
 * shuts it afterwards, so no rows carry from one test to the next. The key cache test goes through
 * the CachedDatabase singleton instead, after clearing its instance. Every check is a write
 * through one DAO followed by reads that show how a query filters, groups or deletes.
 */
package io.mirilin.ecogenie.storage.db

import androidx.room.Room
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.cache.data.GatewayExchangedKey
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.storage.db.data.AccountInfo
import io.mirilin.ecogenie.storage.db.data.GalbeRoInfo
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.storage.db.data.NDEventInfo
import io.mirilin.ecogenie.storage.db.data.PowerHistory
import io.mirilin.product.ecogenie.services.account.model.v1.NDUserConfig
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice.OnlineStatus
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Round trips through the generated Room code of both databases (Robolectric's SQLite). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EcogenieDatabaseTest {
    private lateinit var db: EcogenieDatabase

    @Before
    fun open() {
        // In memory: nothing is written to disk, and the database is discarded when close runs
        // after each test.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EcogenieDatabase::class.java).build()
    }

    @After
    fun close() = db.close()

    /**
     * Only the device and the time vary, so the fourth event inserted below repeats the second one
     * exactly.
     */
    private fun event(device: String, at: Long) =
        NDEventInfo(device, "g1", NDDeviceScope.TEMPERATURE, NDDeviceModel.THERMO, at, value = "31")

    @Test
    fun signedInAccountFollowsTokensAndConfig() = runBlocking {
        val dao = db.accountDao()
        dao.insertAccount(AccountInfo("a1", email = "ann@example.com", oauthToken = "jwt"))
        dao.saveConfig(NDUserConfig("Ann"))
        // Turns off only the gateway hint; the accessory hint is never touched and must still read
        // true from its default.
        dao.updateGatewayHint("a1", false)
        // The account counts as logged in only while it holds tokens, so this lookup must find the
        // row inserted above.
        val stored = dao.getFirstLoggedInAccount()!!
        assertEquals("Ann", stored.name)
        assertFalse(stored.gatewayHint)
        assertTrue(stored.accessoryHint)
        // After the tokens are cleared, the logged-in lookup returns null, but the row itself
        // stays and is still found by email.
        dao.clearTokens("a1")
        assertNull(dao.getFirstLoggedInAccount())
        assertEquals("a1", dao.getByEmail("ann@example.com")?.id)
    }

    @Test
    fun latestUnreadEventPerDeviceCarriesItsAccessory() = runBlocking {
        // Only d1 gets an accessory row, hosted by g1; d2 has events but no accessory.
        db.deviceDao().insertGatewayWithAccessories(
            GatewayInfo("g1", "Home", NDDeviceModel.CUBE, OnlineStatus.ONLINE),
            listOf(AccessoryInfo("g1", "d1", "Hall", NDDeviceModel.THERMO, OnlineStatus.ONLINE))
        )
        val events = db.eventDao()
        // d1 has events at 100 and 200 (the 200 twice) and d2 has one at 150; the latest per
        // device is 200 for d1 and 150 for d2, newest first.
        events.insertAll(listOf(event("d1", 100), event("d1", 200), event("d2", 150), event("d1", 200)))
        val latest = events.getLatestEvents()
        assertEquals(listOf(200L, 150L), latest.map { it.event.triggeredAt })
        assertEquals("Hall", latest[0].accessory?.name)
        // d2 has no accessory row, so its event is still returned, with a null accessory rather
        // than being dropped.
        assertNull(latest[1].accessory)
        // Marking d1's events read removes d1 from the latest unread list, leaving only d2.
        events.setReadByDevice("d1")
        assertEquals(listOf("d2"), events.getLatestEvents().map { it.event.deviceUuid })
        // Deleting by host removes the gateway's accessories but keeps the gateway, whose device
        // list is then empty.
        db.deviceDao().deleteAccessoriesByHost("g1")
        assertTrue(db.deviceDao().getCachedGateways().single().devices.isEmpty())
    }

    @Test
    fun channelsAndPowerHistoryAreDeletedByDeviceAndGateway() = runBlocking {
        val channels = db.galbeRoDao()
        channels.insertChannels((1..3).map { GalbeRoInfo("b1", it, "light", "L$it", null) })
        // Removes channels 1 and 3 of b1 only, so channel 2 is the one left.
        channels.deleteChannels("b1", arrayOf(1, 3))
        assertEquals(listOf(2), channels.getChannels("b1").map { it.channelId })
        val history = db.gatewayDao()
        history.insertPowerHistory(PowerHistory("d1", "g1", "instanceElectricity", 1000L, "{}", true))
        assertEquals("{}", history.getPowerHistory("d1", 1000L).data)
        history.deleteByGateway("g1")
        // With the gateway's rows deleted, the lookup throws instead of returning a row, so the
        // check is for a failure.
        assertTrue(runCatching { history.getPowerHistory("d1", 1000L) }.isFailure)
    }

    @Test
    fun exchangedKeysAreCachedUntilReset() = runBlocking {
        // CachedDatabase is a singleton; clearing it forces a new instance for this application.
        CachedDatabase.instance = null
        val cache = CachedDatabase.getInstance(RuntimeEnvironment.getApplication())
        val keys = cache.gatewayExchangedKeyDao()
        keys.insert(GatewayExchangedKey("g1", "3", "c2VjcmV0"))
        assertEquals("c2VjcmV0", keys.getEncryptedKey("g1", "3"))
        // Keys are found by gateway and index together; index 4 was never stored for g1.
        assertNull(keys.getEncryptedKey("g1", "4"))
        // The DAO taken before reset is still used after it, and the stored key is gone.
        cache.reset()
        assertNull(keys.getEncryptedKey("g1", "3"))
    }
}
