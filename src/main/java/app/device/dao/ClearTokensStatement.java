/*
 * Supplies the shared statement that blanks both tokens of the account whose id is bound to its
 * single placeholder, leaving the row in place.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearTokensStatement extends SharedSQLiteStatement {
    public ClearTokensStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "UPDATE account SET oauth_token = \'\', refresh_token = \'\' WHERE id = ?";
        return query;
    }
}
