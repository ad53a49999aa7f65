/*
 * Writes one SearchHistoryInfo into search_history, binding its keyword and timestamp into a
 * prepared insert that the DAO runs inside a transaction.
 */
package app.device.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.mirilin.ecogenie.storage.db.data.SearchHistoryInfo;

public final class SearchHistoryInsertAdapter extends EntityInsertionAdapter<SearchHistoryInfo> {
  public SearchHistoryInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR REPLACE makes a row that conflicts on a unique constraint overwrite the stored row
    // instead of failing.
    return "INSERT OR REPLACE INTO `search_history` (`keyword`,`search_at`) VALUES (?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, SearchHistoryInfo entity) {
    // Placeholders are 1-based; a null keyword is bound as SQL NULL.
    if (entity.getKeyword() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getKeyword());
    }
    statement.bindLong(2, entity.getSearchAt());
  }
}
