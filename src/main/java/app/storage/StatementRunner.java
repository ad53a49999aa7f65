/*
 * Runs the SQL held in key, then deletes every event with 16 or more attempts, and always returns
 * null.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class StatementRunner implements EventStorage.DbFunction {
    public String key;

    @Override
    public final Object apply(Object obj) {
        SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) obj;
        sqLiteDatabase.compileStatement(key).execute();
        sqLiteDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }
}
