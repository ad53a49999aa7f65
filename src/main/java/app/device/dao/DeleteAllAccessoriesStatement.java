/*
 * Supplies a shared statement with no placeholders that empties the accessory table in one
 * execution.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllAccessoriesStatement extends SharedSQLiteStatement {
    public DeleteAllAccessoriesStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "DELETE FROM accessory";
        return query;
    }
}
