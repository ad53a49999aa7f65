/*
 * Supplies a shared statement setting weather on the gateway whose uuid is bound at the second
 * placeholder.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGatewayWeatherStatement extends SharedSQLiteStatement {
    public UpdateGatewayWeatherStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "UPDATE gateway set weather = ? WHERE uuid = ?";
        return query;
    }
}
