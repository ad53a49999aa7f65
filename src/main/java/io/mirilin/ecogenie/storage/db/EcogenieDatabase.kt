/*
 * Defines the Room database at schema version 16 with its entities, type converters and DAO
 * accessors, and keeps one process-wide instance. Provider.getInstance(context) must run first;
 * until then getInstance() and Provider.requireInstance throw IllegalStateException.
 */
package io.mirilin.ecogenie.storage.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.database.migration.AccountSchemaMigration
import app.database.migration.GatewaySchemaMigration
import app.database.migration.PowerHistoryMigration
import app.db.converters.EcogenieTypeConverters
import app.device.dao.AccessoryDao
import app.device.dao.AccountDao
import app.device.dao.EventDao
import app.device.dao.GalbeRoDao
import app.device.dao.SearchHistoryDao
import io.mirilin.ecogenie.storage.db.dao.DeviceDao
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.storage.db.data.AccountInfo
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.storage.db.data.NDEventInfo
import io.mirilin.ecogenie.storage.db.data.PowerHistory
import io.mirilin.ecogenie.storage.db.data.GalbeRoInfo
import io.mirilin.ecogenie.storage.db.data.SearchHistoryInfo
import io.mirilin.ecogenie.storage.db.migration.Migration4to5
import io.mirilin.ecogenie.storage.db.migration.Migration8to9

/**
 * If this version is raised, Room needs migrations reaching it from each older installed version;
 * without them opening throws, since no destructive fallback is set.
 */
@Database(
    entities = [
        AccountInfo::class,
        GatewayInfo::class,
        AccessoryInfo::class,
        NDEventInfo::class,
        SearchHistoryInfo::class,
        GalbeRoInfo::class,
        PowerHistory::class,
    ],
    version = 16
)
@TypeConverters(EcogenieTypeConverters::class)
abstract class EcogenieDatabase: RoomDatabase() {

    companion object {

        /**
         * Volatile, so a database assigned under the lock is seen by threads that read it without
         * locking.
         */
        @Volatile
        @JvmField
        var instance: EcogenieDatabase? = null

        val provider = Provider()

        fun getInstance(): EcogenieDatabase = provider.requireInstance

    }

    abstract fun accountDao(): AccountDao
    abstract fun deviceDao(): DeviceDao
    abstract fun gatewayDao(): AccessoryDao
    abstract fun eventDao(): EventDao
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun galbeRoDao(): GalbeRoDao

    /**
     * Has no state of its own; both members read or write the companion's instance field.
     */
    class Provider {

        val requireInstance: EcogenieDatabase
            get() {
                if (instance == null) {
                    throw IllegalStateException("Need init the database first.")
                } else {
                    return instance!!
                }
            }

        fun getInstance(context: Context): EcogenieDatabase {
            // The fast path skips locking once built; the re-check inside the lock stops a thread
            // that waited from building a second database.
            return instance ?: synchronized(this) {
                if (instance == null) {
                    // The application context keeps the database from holding a short-lived
                    // context; Room picks added migrations by their start and end versions, not by
                    // list order.
                    Room.databaseBuilder(
                        context.applicationContext,
                        EcogenieDatabase::class.java,
                        "EcogenieDatabase.db"
                    ).addMigrations(
                        AccountSchemaMigration(2),
                        GatewaySchemaMigration(2),
                        PowerHistoryMigration(2),
                        Migration4to5(),
                        AccountSchemaMigration(3),
                        GatewaySchemaMigration(3),
                        PowerHistoryMigration(3),
                        Migration8to9(),
                        GatewaySchemaMigration(4),
                        AccountSchemaMigration(0),
                        GatewaySchemaMigration(0),
                        PowerHistoryMigration(0),
                        AccountSchemaMigration(1),
                        GatewaySchemaMigration(1),
                        PowerHistoryMigration(1),
                    ).build().also { instance = it }
                } else {
                    // Another thread built the database while this one waited for the lock.
                    instance
                }
            }!!
        }

    }

}
