/*
 * Supplies Room with a shared statement that deletes video rows matching host, camera and video id
 * together.
 */
package app.cache.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteVideoStatement extends SharedSQLiteStatement {
    public DeleteVideoStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Bind the host UUID, then the camera UUID, then the video id, at indexes 1 to 3.
        return "DELETE FROM video WHERE host_uuid = ? AND camera_uuid = ? AND video_id = ?";
    }
}
