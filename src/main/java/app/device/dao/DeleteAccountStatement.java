/*
 * Supplies the shared statement used by deleteById to remove the account row whose id is bound to
 * its one placeholder.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAccountStatement extends SharedSQLiteStatement {
    public DeleteAccountStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "DELETE FROM account WHERE id = ?";
        return query;
    }
}
