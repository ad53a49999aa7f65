/*
 * Supplies a shared statement updating rssi and active_network together for one gateway, binding
 * them in that order before the uuid.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGatewayRssiNetworkStatement extends SharedSQLiteStatement {
    public UpdateGatewayRssiNetworkStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "UPDATE gateway set rssi = ?, active_network = ? WHERE uuid = ?";
        return query;
    }
}
