/*
 * Supplies a shared statement setting online_status on the gateway row whose uuid is bound at the
 * second placeholder.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGatewayOnlineStatusStatement extends SharedSQLiteStatement {
    public UpdateGatewayOnlineStatusStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "UPDATE gateway set online_status = ? WHERE uuid = ?";
        return query;
    }
}
