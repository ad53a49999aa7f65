/*
 * Supplies a shared statement deleting the gateway row whose uuid equals the single bound value;
 * no match deletes nothing.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteGatewayByUuidStatement extends SharedSQLiteStatement {
    public DeleteGatewayByUuidStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "DELETE FROM gateway WHERE uuid = ?";
        return query;
    }
}
