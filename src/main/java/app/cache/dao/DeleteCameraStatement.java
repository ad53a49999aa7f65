/*
 * Supplies Room with a shared statement that deletes the video rows recorded for one camera,
 * across all hosts.
 */
package app.cache.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteCameraStatement extends SharedSQLiteStatement {
    public DeleteCameraStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Callers bind the camera UUID at index 1.
        return "DELETE FROM video WHERE camera_uuid = ?";
    }
}
