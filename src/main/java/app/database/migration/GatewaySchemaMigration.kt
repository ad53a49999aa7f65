/*
 * Room migrations for gateway-related schema steps, chosen by variant: startVersionOf gives the
 * start version and migrate runs the SQL for a one-version step. The other variants add columns or
 * create pwd_channels, but variant 3 rebuilds the event table so that each row carries a
 * gateway_uuid. That rebuild first reads accessory to map each device to its host. It then copies
 * event rows into a new event5 table, drops event and renames event5 in its place, so every read
 * must finish before the drop.
 */
package app.database.migration

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class GatewaySchemaMigration(val variant: Int) :
    Migration(startVersionOf(variant), startVersionOf(variant) + 1) {

    override fun migrate(db: SupportSQLiteDatabase) {
        when (variant) {
            // Variant 0 starts at 10, through the else branch of startVersionOf. The composite key
            // lets one device hold several channels, each channel_id only once.
            0 -> db.execSQL(
                "CREATE TABLE IF NOT EXISTS pwd_channels (`device_uuid` TEXT NOT NULL, `channel_id` INTEGER NOT NULL, " +
                    "`channel_category` TEXT NOT NULL, `channel_number` TEXT NOT NULL, " +
                    "PRIMARY KEY(`device_uuid`, `channel_id`))"
            )
            1 -> {
                db.execSQL("ALTER TABLE gateway ADD COLUMN latitude TEXT")
                db.execSQL("ALTER TABLE gateway ADD COLUMN longitude TEXT")
            }
            2 -> {
                db.execSQL("ALTER TABLE gateway ADD COLUMN is_apmode_enabled INTEGER")
                db.execSQL("ALTER TABLE gateway ADD COLUMN ap_mode_password TEXT")
                db.execSQL("ALTER TABLE gateway ADD COLUMN rssi TEXT")
            }
            3 -> {
                // Builds a device-to-host map from accessory. If this query gives null, the run
                // branch below drops event and recreates it empty, so the old events are lost.
                db.query("SELECT uuid, host_uuid FROM accessory")?.let { cursor ->
                    val deviceToHost = mutableMapOf<String, String>()
                    cursor.use {
                        try {
                            if (cursor.moveToFirst()) {
                                do {
                                    deviceToHost[cursor.getString(0)] = cursor.getString(1)
                                } while (cursor.moveToNext())
                            }
                        } catch (e: Throwable) {
                            // A failure partway through the read is only logged. Rows already read
                            // stay in the map, and events of devices missing from it are skipped
                            // below.
                            Log.i("Migration_5_6", "query accessory table fail", e)
                        }
                    }
                    // Has the same columns as the old event plus gateway_uuid. The key
                    // (device_uuid, scope, trigger_at) decides which copied rows collide.
                    db.execSQL(
                        "CREATE TABLE IF NOT EXISTS event5 (`device_uuid` TEXT NOT NULL, `gateway_uuid` TEXT NOT NULL, " +
                            "`scope` TEXT NOT NULL, `model` TEXT NOT NULL, `trigger_at` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, " +
                            "`event_value` TEXT, `event_parameter` TEXT, PRIMARY KEY(`device_uuid`, `scope`, `trigger_at`))"
                    )
                    db.query("SELECT device_uuid, scope, model, trigger_at, is_read, event_value, event_parameter FROM event")?.use { eventCursor ->
                        try {
                            // The first pass calls moveToFirst and later passes call moveToNext,
                            // so the loop ends at once on an empty table or after the last row.
                            while ((!eventCursor.isBeforeFirst && eventCursor.moveToNext()) ||
                                (eventCursor.isBeforeFirst && eventCursor.moveToFirst())
                            ) {
                                val deviceUuid = eventCursor.getString(0)
                                val hostUuid = deviceToHost[deviceUuid]
                                // Events whose device has no host, or an empty one, are not
                                // copied, because gateway_uuid is NOT NULL.
                                if (hostUuid.isNullOrEmpty()) continue
                                val contentValues = ContentValues()
                                contentValues.put("device_uuid", deviceUuid)
                                contentValues.put("gateway_uuid", hostUuid)
                                contentValues.put("scope", eventCursor.getString(1))
                                contentValues.put("model", eventCursor.getString(2))
                                contentValues.put("trigger_at", eventCursor.getLong(3))
                                contentValues.put("is_read", eventCursor.getInt(4))
                                // event_value and event_parameter are nullable, so a null column
                                // is carried over as null rather than read as a string.
                                contentValues.put("event_value", if (eventCursor.isNull(5)) null else eventCursor.getString(5))
                                contentValues.put("event_parameter", if (eventCursor.isNull(6)) null else eventCursor.getString(6))
                                // CONFLICT_IGNORE drops a row whose key already exists in event5
                                // instead of failing the migration.
                                db.insert("event5", SQLiteDatabase.CONFLICT_IGNORE, contentValues)
                            }
                        } catch (e: Throwable) {
                            // An error stops the copy but is only logged. The table swap below
                            // still runs with whatever rows were inserted.
                            Log.i("Migration_5_6", "query event cursor fail", e)
                        }
                    }
                    db.execSQL("DROP TABLE event")
                    db.execSQL("ALTER TABLE event5 RENAME TO event")
                } ?: run {
                    db.execSQL("DROP TABLE event")
                    db.execSQL(
                        "CREATE TABLE IF NOT EXISTS event (`device_uuid` TEXT NOT NULL, `gateway_uuid` TEXT NOT NULL, " +
                            "`scope` TEXT NOT NULL, `model` TEXT NOT NULL, `trigger_at` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, " +
                            "`event_value` TEXT, `event_parameter` TEXT, PRIMARY KEY(`device_uuid`, `scope`, `trigger_at`))"
                    )
                }
            }
            else -> {
                // Variant 4 starts at 9, so this step runs from 9 to 10 and adds four nullable
                // columns.
                db.execSQL("ALTER TABLE gateway ADD COLUMN active_network TEXT")
                db.execSQL("ALTER TABLE gateway ADD COLUMN network_priority TEXT")
                db.execSQL("ALTER TABLE gateway ADD COLUMN is_apmode_modifying INTEGER")
                db.execSQL("ALTER TABLE gateway ADD COLUMN is_wifi_modifying INTEGER")
            }
        }
    }

    companion object {
        /**
         * For example, variant 3 gives 5, so the event rebuild is the step from 5 to 6, which
         * matches its log tag.
         */
        private fun startVersionOf(variant: Int) =
            when (variant) {
                1 -> 13
                2 -> 1
                3 -> 5
                4 -> 9
                else -> 10
            }
    }
}
