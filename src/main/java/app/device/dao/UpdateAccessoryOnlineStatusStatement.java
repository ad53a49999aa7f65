/*
 * Supplies a shared statement setting online_status on every accessory row whose uuid equals the
 * second bound value.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateAccessoryOnlineStatusStatement extends SharedSQLiteStatement {
    public UpdateAccessoryOnlineStatusStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "UPDATE accessory set online_status = ? WHERE uuid = ?";
        return query;
    }
}
