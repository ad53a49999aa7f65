/*
 * Supplies Room with a shared statement that deletes every video row for one host, whatever the
 * camera.
 */
package app.cache.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteHostStatement extends SharedSQLiteStatement {
    public DeleteHostStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // The host UUID binds at index 1.
        return "DELETE FROM video WHERE host_uuid = ?";
    }
}
