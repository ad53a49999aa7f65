/*
 * Supplies a shared statement setting city on the gateway whose uuid is bound as the second value.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGatewayCityStatement extends SharedSQLiteStatement {
    public UpdateGatewayCityStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "UPDATE gateway set city = ? WHERE uuid = ?";
        return query;
    }
}
