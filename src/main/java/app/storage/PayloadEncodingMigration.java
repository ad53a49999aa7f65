/*
 * Adds a payload_encoding text column to events; existing rows hold NULL there until new writes
 * fill it.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class PayloadEncodingMigration implements EventDatabase.Migration2 {
    public static final PayloadEncodingMigration INSTANCE = new PayloadEncodingMigration();

    @Override
    public final void applyMigration(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }

}
