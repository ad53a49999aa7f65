/*
 * Supplies the shared statement behind updateGatewayHint, which writes the gateway_hint flag of
 * the account row whose id is bound second.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGatewayHintStatement extends SharedSQLiteStatement {
    public UpdateGatewayHintStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "UPDATE account SET gateway_hint = ? WHERE id = ?";
        return query;
    }
}
