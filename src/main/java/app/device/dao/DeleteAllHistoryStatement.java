/*
 * Holds the shared SQL statement that deletes every row in search_history; the DAO acquires,
 * executes and releases it when clearing history.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllHistoryStatement extends SharedSQLiteStatement {
  public DeleteAllHistoryStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "DELETE FROM search_history";
    return query;
  }
}
