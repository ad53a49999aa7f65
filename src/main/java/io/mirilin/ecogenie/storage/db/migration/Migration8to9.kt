/*
 * Removes every account row whose email or uuid is shared with another row, as part of the upgrade
 * to schema version 9. Both lists of duplicated values are collected before any delete, and then
 * all the deletes run in one transaction.
 */
package io.mirilin.ecogenie.storage.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration8to9 : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        val emails = mutableListOf<String>()
        val uuids = mutableListOf<String>()
        query(
            database,
            "SELECT email FROM account GROUP BY email HAVING COUNT(*) > 1"
        ) { cursor ->
            emails.add(cursor.getString(0))
        }

        query(
            database,
            "SELECT uuid FROM account GROUP BY uuid HAVING COUNT(*) > 1"
        ) { cursor ->
            uuids.add(cursor.getString(0))
        }
        runInTransaction(database) {
            for (email in emails) {
                // All rows with a duplicated email are deleted, not just the extra ones: two rows
                // sharing an email both disappear.
                database.execSQL("DELETE FROM account WHERE email = ?", arrayOf<Any?>(email))
            }
            for (uuid in uuids) {
                database.execSQL("DELETE FROM account WHERE uuid = ?", arrayOf<Any?>(uuid))
            }
            true
        }
    }
}
