/*
 * Supplies a shared statement with no placeholders that removes every row of the gateway table
 * when executed.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllGatewaysStatement extends SharedSQLiteStatement {
    public DeleteAllGatewaysStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "DELETE FROM gateway";
        return query;
    }
}
