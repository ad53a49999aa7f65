/*
 * Supplies a shared statement that sets the AP mode flag and its password together for one
 * gateway, binding flag, then password, then uuid.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGatewayApModeStatement extends SharedSQLiteStatement {
    public UpdateGatewayApModeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "UPDATE gateway set is_apmode_enabled = ?, ap_mode_password = ?  WHERE uuid = ?";
        return query;
    }
}
