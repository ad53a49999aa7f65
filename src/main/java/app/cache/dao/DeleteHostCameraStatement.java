/*
 * Supplies Room with a shared statement that deletes video rows matching both a host and a camera.
 */
package app.cache.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteHostCameraStatement extends SharedSQLiteStatement {
    public DeleteHostCameraStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Bind the host UUID at index 1 and the camera UUID at index 2, following placeholder
        // order.
        return "DELETE FROM video WHERE host_uuid = ? AND camera_uuid = ?";
    }
}
