/*
 * Supplies Room with a shared, reusable statement that empties the video table.
 */
package app.cache.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllVideosStatement extends SharedSQLiteStatement {
    public DeleteAllVideosStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // There are no placeholders, so callers bind nothing before executing it.
        return "DELETE FROM video";
    }
}
