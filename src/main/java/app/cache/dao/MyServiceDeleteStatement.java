/*
 * Shared Room statement that clears the my_service table on the given database.
 */
package app.cache.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 *  Delete statement for MyServiceDao_Impl.
 */
public final class MyServiceDeleteStatement extends SharedSQLiteStatement {

    public MyServiceDeleteStatement(final RoomDatabase db) {
        super(db);
    }
    
    @Override
    public String createQuery() {
        // No WHERE clause, so every row is removed.
        return "DELETE FROM my_service";
    }
}
