/*
 * Room migrations for power history and gateway columns, chosen by variant through startVersionOf
 * and migrate, each raising the version by one. Variant 2 rewrites the stored event_parameter
 * JSON. It parses each value with a Moshi built from EnumsAdapter and NDEventParameterAdapter,
 * serialises the result with the shared EcogenieMoshiProvider Moshi, and writes it back to the
 * same row, matched by its key.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.moshi.adapter.EnumsAdapter
import io.mirilin.product.ecogenie.moshi.adapter.NDEventParameterAdapter
import io.mirilin.product.ecogenie.services.notification.model.v1.NDEvent

class PowerHistoryMigration(val variant: Int) :
    Migration(startVersionOf(variant), startVersionOf(variant) + 1) {

    override fun migrate(db: SupportSQLiteDatabase) {
        when (variant) {
            // Variant 0 starts at 11. value may be null, while is_completed is required.
            0 -> db.execSQL(
                "CREATE TABLE IF NOT EXISTS power_history (`uuid` TEXT NOT NULL, `host_uuid` TEXT NOT NULL, " +
                    "`scope` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, " +
                    "`value` TEXT, `is_completed` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`uuid`, `scope`, `timestamp`))"
            )
            1 -> {
                db.execSQL("ALTER TABLE gateway ADD COLUMN usb_eth TEXT")
            }
            2 -> {
                val eventParameterMoshiBuilder =
                    Moshi.Builder().add(EnumsAdapter()).add(NDEventParameterAdapter())
                val eventParameterAdapter = eventParameterMoshiBuilder.build()
                    .adapter(NDEvent.Parameter::class.java)
                val eventParameterMoshiAdapter = EcogenieMoshiProvider.moshi
                    .adapter(NDEvent.Parameter::class.java)
                // Columns are read by position from SELECT *, so indexes 0, 1, 3 and 6 rely on the
                // event column order for device_uuid, scope, trigger_at and event_parameter.
                val cursor = db.query("SELECT * FROM event")
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        val deviceUuid = cursor.getString(0)
                        val scope = cursor.getString(1)
                        val triggerAt = cursor.getLong(3)
                        val eventParameterString = cursor.getString(6)
                        try {
                            // A null parse leaves the row unchanged. A parse or write error is
                            // swallowed, so that row also keeps its old text.
                            val parameter = eventParameterAdapter.fromJson(eventParameterString)
                            if (parameter != null)
                                db.execSQL(
                                    "UPDATE event SET event_parameter = ? WHERE device_uuid = ? AND scope = ? AND trigger_at = ?",
                                    arrayOf<Any?>(
                                        eventParameterMoshiAdapter.toJson(parameter),
                                        deviceUuid,
                                        scope,
                                        triggerAt
                                    )
                                )
                        } catch (x: Exception) {
                        } finally {
                            // Advancing in finally keeps the loop moving when a row fails; without
                            // it, a failing row would be retried forever.
                            cursor.moveToNext()
                        }
                    }
                }
                cursor.close()
            }
            else -> {
                db.execSQL("ALTER TABLE gateway ADD COLUMN postal_code TEXT")
                db.execSQL("ALTER TABLE gateway ADD COLUMN location_key TEXT")
                db.execSQL("ALTER TABLE gateway ADD COLUMN city TEXT")
                db.execSQL("ALTER TABLE gateway ADD COLUMN weather TEXT")
            }
        }
    }

    companion object {
        private fun startVersionOf(variant: Int) =
            when (variant) {
                // For example, variant 2 gives 2, so the JSON rewrite is the step from 2 to 3.
                // Variant 3 gives 6 and adds the location columns.
                1 -> 14
                2 -> 2
                3 -> 6
                else -> 11
            }
    }
}
