/*
 * Supplies the shared statement behind updateAccessoryHint, which writes the accessory_hint flag
 * of an account row, binding the flag first and the account id second.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateAccessoryHintStatement extends SharedSQLiteStatement {
    public UpdateAccessoryHintStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "UPDATE account SET accessory_hint = ? WHERE id = ?";
        return query;
    }
}
