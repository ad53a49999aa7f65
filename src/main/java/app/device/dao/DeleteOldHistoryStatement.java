/*
 * Holds a shared SQL statement that deletes search_history rows whose search_at is strictly below
 * the single bound parameter, so a row equal to the cutoff is kept.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOldHistoryStatement extends SharedSQLiteStatement {
  public DeleteOldHistoryStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "DELETE FROM search_history WHERE search_at < ?";
    return query;
  }
}
