/*
 * Holds a reusable Room delete statement that clears the service_detail table.
 */
package app.cache.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ServiceDetailDeleteAll extends SharedSQLiteStatement {
    public ServiceDetailDeleteAll(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // Without a WHERE clause every row is removed.
        return "DELETE FROM service_detail";
    }
}
