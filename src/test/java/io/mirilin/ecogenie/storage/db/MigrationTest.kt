/*
 * Checks that EcogenieDatabase opens database files from old schema versions, migrates them, and
 * keeps their rows. openFrom runs raw SQL on the app's database file through the plain SQLite API
 * and stamps the file with a version. It then clears the EcogenieDatabase singleton and opens the
 * file through the provider, so Room finds an existing file at an old version and migrates it. The
 * version 9 schema is built by removing tables and columns from the version 13 statements. A
 * separate test runs Migration8to9 on its own against a bare version 8 helper, with no Room
 * involved.
 */
package io.mirilin.ecogenie.storage.db

import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.sqlite.db.SupportSQLiteOpenHelper
import io.mirilin.ecogenie.storage.db.migration.Migration8to9
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Schema migrations on Robolectric's SQLite: an old file opens at version 16 with its rows kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MigrationTest {
    /**
     * Robolectric's application, whose database path points into the test's own sandbox.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Writes the app's database file at [version] with [statements], then opens it as the app does. */
    private fun openFrom(version: Int, statements: List<String>): EcogenieDatabase {
        // The same file name the app opens, so the provider below picks up this file; the parent
        // directory may not exist yet in a fresh sandbox.
        val file = app.getDatabasePath("EcogenieDatabase.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            statements.forEach(db::execSQL)
            // Sets SQLite's user_version, which Room reads as the schema version to migrate from.
            db.version = version
        }
        // Without clearing the singleton, the provider could return a database opened earlier
        // instead of opening this file.
        EcogenieDatabase.instance = null
        return EcogenieDatabase.provider.getInstance(app)
    }

    @Test
    fun version9FileMigratesTo16AndKeepsRows() = runBlocking {
        // Version 9 had no pwd_channels or power_history table, so their CREATE statements are
        // filtered out.
        val v9 = V13_TABLES.filter { "pwd_channels" !in it && "power_history" !in it }.map {
            // Removes refresh_token from account and the four network columns from gateway. Each
            // replace must match the text in V13_TABLES exactly, leading space and trailing comma
            // included, or the column silently stays.
            it.replace(" `refresh_token` TEXT NOT NULL DEFAULT '',", "")
                .replace(" `active_network` TEXT, `network_priority` TEXT, `is_apmode_modifying` INTEGER, `is_wifi_modifying` INTEGER,", "")
        }
        // The account row gives no refresh_token, because the version 9 account table has no such
        // column.
        val database = openFrom(9, v9 + GATEWAY_ROW + "INSERT INTO account (id, email, name, oauth_token, uuid) VALUES ('u1', 'a@x', 'A', 't', 'p1')")
        // active_network did not exist at version 9, so after migration the old gateway row reads
        // null there.
        assertNull(database.deviceDao().getGateway("g1")!!.activeNetwork)
        // The migrated account reads an empty refresh token and still counts as logged in.
        assertEquals("", database.accountDao().getFirstLoggedInAccount()!!.refreshToken)
        database.close()
        // Cleared again so that a later test opens its own file instead of this closed instance.
        EcogenieDatabase.instance = null
    }

    @Test
    fun version13FileMigratesTo16AndKeepsRows() = runBlocking {
        // The pwd_channels insert gives four values in column order, because version 13 had no
        // channel_name column.
        val database = openFrom(13, V13_TABLES + GATEWAY_ROW + "INSERT INTO pwd_channels VALUES ('b1', 1, 'light', 'L1')")
        val gateway = database.deviceDao().getGateway("g1")!!
        assertEquals("Home", gateway.name)
        // Columns added after version 13 come back null for a row that existed before the
        // migration.
        assertNull(gateway.latitude)
        assertNull(gateway.usbEth)
        // The channel row survives, and its new name column is null.
        assertEquals(listOf<String?>(null), database.galbeRoDao().getChannels("b1").map { it.channelName })
        database.close()
        EcogenieDatabase.instance = null
    }

    @Test
    fun migration8to9DropsEveryCopyOfADuplicatedAccount() {
        // A bare helper at version 8 with a three-column account table and a no-op upgrade; a null
        // name keeps it in memory, so only Migration8to9 changes it.
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(app).name(null).callback(object : SupportSQLiteOpenHelper.Callback(8) {
                override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE account (id TEXT, email TEXT, uuid TEXT)")
                }
                override fun onUpgrade(db: androidx.sqlite.db.SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            }).build()
        )
        val db = helper.writableDatabase
        // a@x belongs to both ids 1 and 2, and u3 to both ids 3 and 4; only id 5 shares neither
        // its email nor its uuid.
        listOf("('1','a@x','u1')", "('2','a@x','u2')", "('3','b@x','u3')", "('4','c@x','u3')", "('5','d@x','u5')")
            .forEach { db.execSQL("INSERT INTO account VALUES $it") }
        // Every row that shares an email or a uuid with another row is dropped, not just the extra
        // copies, so of five rows only id 5 remains.
        Migration8to9().migrate(db)
        db.query("SELECT id FROM account").use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals("5", c.getString(0))
        }
        helper.close()
    }

    companion object {
        /**
         * Fills every NOT NULL column of gateway, which has the same columns in both the version 9
         * and the version 13 shapes.
         */
        const val GATEWAY_ROW = "INSERT INTO gateway (uuid, name, model, online_status, ota_status) VALUES ('g1', 'Home', 'CUBE', 'ONLINE', 1010008)"
        /**
         * Tables taken as they are for both old schemas; the version 9 test filters power_history
         * out of them again.
         */
        val V16_UNCHANGED = listOf(
            "CREATE TABLE IF NOT EXISTS `accessory` (`host_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `model` TEXT NOT NULL, `online_status` TEXT NOT NULL, `attribute` TEXT, `latest_info` TEXT, `order_index` INTEGER, `fetch_time` INTEGER, PRIMARY KEY(`host_uuid`, `uuid`))",
            "CREATE TABLE IF NOT EXISTS `event` (`device_uuid` TEXT NOT NULL, `gateway_uuid` TEXT NOT NULL, `scope` TEXT NOT NULL, `model` TEXT NOT NULL, `trigger_at` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `event_value` TEXT, `event_parameter` TEXT, PRIMARY KEY(`device_uuid`, `scope`, `trigger_at`))",
            "CREATE TABLE IF NOT EXISTS `search_history` (`keyword` TEXT NOT NULL COLLATE NOCASE, `search_at` INTEGER NOT NULL, PRIMARY KEY(`keyword`))",
            "CREATE TABLE IF NOT EXISTS `power_history` (`uuid` TEXT NOT NULL, `host_uuid` TEXT NOT NULL, `scope` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `value` TEXT, `is_completed` INTEGER NOT NULL, PRIMARY KEY(`uuid`, `scope`, `timestamp`))",
        )
        /** The tables as version 13 had them: no gateway latitude/longitude/usb_eth, no channel_name. */
        val V13_TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `account` (`id` TEXT NOT NULL, `email` TEXT NOT NULL, `name` TEXT NOT NULL, `oauth_token` TEXT NOT NULL, `refresh_token` TEXT NOT NULL DEFAULT '', `pic` TEXT, `uuid` TEXT NOT NULL, `gateway_hint` INTEGER NOT NULL DEFAULT 1, `accessory_hint` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `gateway` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `model` TEXT NOT NULL, `online_status` TEXT NOT NULL, `profile_id` TEXT, `pid` TEXT, `network` TEXT, `firmware_version` TEXT, `is_apmode_enabled` INTEGER, `ap_mode_password` TEXT, `postal_code` TEXT, `location_key` TEXT, `city` TEXT, `rssi` TEXT, `active_network` TEXT, `network_priority` TEXT, `is_apmode_modifying` INTEGER, `is_wifi_modifying` INTEGER, `ota_status` INTEGER NOT NULL, `order_index` INTEGER, `fetch_time` INTEGER, `weather` TEXT, PRIMARY KEY(`uuid`))",
            "CREATE TABLE IF NOT EXISTS `pwd_channels` (`device_uuid` TEXT NOT NULL, `channel_id` INTEGER NOT NULL, `channel_category` TEXT NOT NULL, `channel_number` TEXT NOT NULL, PRIMARY KEY(`device_uuid`, `channel_id`))",
        ) + V16_UNCHANGED
    }
}
