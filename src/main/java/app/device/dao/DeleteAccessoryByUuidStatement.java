/*
 * Supplies a shared statement deleting accessory rows whose uuid equals the single bound value; an
 * unknown uuid deletes nothing.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAccessoryByUuidStatement extends SharedSQLiteStatement {
    public DeleteAccessoryByUuidStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "DELETE FROM accessory WHERE uuid = ?";
        return query;
    }
}
