package io.mirilin.ecogenie.storage.db.migration

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase

/** Runs [sql] and hands every row to [onRow]; the cursor is closed afterwards. */
fun query(database: SupportSQLiteDatabase, sql: String, onRow: (Cursor) -> Unit) {
    database.query(sql).use { cursor ->
        while (cursor.moveToNext()) onRow(cursor)
    }
}

/** Runs [block] in one transaction, committed only when [block] returns true. */
fun runInTransaction(database: SupportSQLiteDatabase, block: () -> Boolean) {
    database.beginTransaction()
    try {
        if (block()) database.setTransactionSuccessful()
    } finally {
        database.endTransaction()
    }
}
