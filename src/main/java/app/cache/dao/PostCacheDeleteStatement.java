/*
 * Shared Room statement that clears the home_post_cache table on the given database.
 */
package app.cache.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 *  Delete statement for HomePostCacheDao_Impl.
 */
public final class PostCacheDeleteStatement extends SharedSQLiteStatement {
    public PostCacheDeleteStatement(final RoomDatabase db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // Without a WHERE clause, this removes every row at once.
        return "DELETE FROM home_post_cache";
    }
}
