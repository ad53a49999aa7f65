/*
 * Supplies a shared statement setting latest_info on the accessory matched by both uuid and
 * host_uuid, which are bound in that order after the new value.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateAccessoryLatestInfoStatement extends SharedSQLiteStatement {
    public UpdateAccessoryLatestInfoStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "UPDATE accessory SET latest_info = ? WHERE uuid = ? AND host_uuid = ?";
        return query;
    }
}
