/*
 * Supplies a shared statement removing every accessory row whose host_uuid equals the bound value;
 * a NULL argument matches no row.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAccessoriesByHostUuidStatement extends SharedSQLiteStatement {
    public DeleteAccessoriesByHostUuidStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "DELETE FROM accessory WHERE host_uuid = ?";
        return query;
    }
}
