/*
 * Room migrations that add columns to the account, pwd_channels or gateway table. The
 * constructor's variant picks both the start version, through startVersionOf, and the SQL that
 * migrate runs, so each instance covers a step of exactly one version.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.StatusCode

class AccountSchemaMigration(val variant: Int) :
    Migration(startVersionOf(variant), startVersionOf(variant) + 1) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (variant) {
            0 -> {
                db.execSQL("ALTER TABLE account ADD COLUMN refresh_token TEXT NOT NULL DEFAULT ''")
            }
            1 -> {
                db.execSQL("ALTER TABLE pwd_channels ADD COLUMN channel_name TEXT")
            }
            2 -> {
                db.execSQL("ALTER TABLE gateway ADD COLUMN ota_status INTEGER NOT NULL DEFAULT ${StatusCode.FirmwareUpdated.code}")
            }
            else -> {
                db.execSQL("ALTER TABLE account ADD COLUMN gateway_hint INTEGER NOT NULL DEFAULT 1")
                db.execSQL("ALTER TABLE account ADD COLUMN accessory_hint INTEGER NOT NULL DEFAULT 1")
            }
        }
    }

    companion object {
        /**
         * For example, variant 0 falls to the else branch and gets 12, so that step runs from 12
         * to 13 and adds refresh_token; variant 3 gets 7 and takes migrate's else branch.
         */
        private fun startVersionOf(variant: Int) =
            when (variant) {
                1 -> 15
                2 -> 3
                3 -> 7
                else -> 12
            }
    }
}
