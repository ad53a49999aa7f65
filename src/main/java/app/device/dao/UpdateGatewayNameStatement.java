/*
 * Supplies a shared statement renaming the gateway whose uuid is bound second; the new name is
 * bound first.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGatewayNameStatement extends SharedSQLiteStatement {
    public UpdateGatewayNameStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "UPDATE gateway set name = ? WHERE uuid = ?";
        return query;
    }
}
