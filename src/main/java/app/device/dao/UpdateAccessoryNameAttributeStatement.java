/*
 * Supplies a shared statement setting attribute and name of one accessory; values bind as
 * attribute, name, uuid, host_uuid, and both keys must match.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateAccessoryNameAttributeStatement extends SharedSQLiteStatement {
    public UpdateAccessoryNameAttributeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "UPDATE accessory SET attribute = ?, name = ? WHERE uuid = ? AND host_uuid = ?";
        return query;
    }
}
