/*
 * Room shared statement that empties the service table when executed.
 */
package app.cache.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // The query has no WHERE clause or placeholders, so every row is removed and nothing is
        // bound.
        return "DELETE FROM service";
    }
}
