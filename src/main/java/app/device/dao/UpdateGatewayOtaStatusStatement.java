/*
 * Supplies a shared statement setting ota_status on one gateway, with the status bound first and
 * the uuid second.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGatewayOtaStatusStatement extends SharedSQLiteStatement {
    public UpdateGatewayOtaStatusStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "UPDATE gateway set ota_status = ? WHERE uuid = ?";
        return query;
    }
}
