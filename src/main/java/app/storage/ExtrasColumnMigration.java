/*
 * Adds a nullable extras BLOB column to transport_contexts and makes backend_name, priority and
 * extras together the unique key.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class ExtrasColumnMigration implements EventDatabase.Migration2 {
    public static final ExtrasColumnMigration INSTANCE = new ExtrasColumnMigration();

    @Override
    public final void applyMigration(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("ALTER TABLE transport_contexts ADD COLUMN extras BLOB");
        sQLiteDatabase.execSQL("CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)");
        // The old two-column index is dropped only after its replacement exists.
        sQLiteDatabase.execSQL("DROP INDEX contexts_backend_priority");
    }

}
