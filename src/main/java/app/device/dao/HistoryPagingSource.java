/*
 * Turns cursor rows from the full search-history query into SearchHistoryInfo objects, one page at
 * a time, for the paging library. The inherited limit-offset source runs the query with paging
 * bounds and hands each page's cursor to convertRows, which maps it in cursor order.
 */
package app.device.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;

import io.mirilin.ecogenie.storage.db.data.SearchHistoryInfo;

import java.util.ArrayList;
import java.util.List;

public final class HistoryPagingSource extends LimitOffsetPagingSource<SearchHistoryInfo> {
  public HistoryPagingSource(RoomSQLiteQuery sqLiteQuery, RoomDatabase db, String... tables) {
    super(sqLiteQuery, db, tables);
  }

  @Override
  public List<SearchHistoryInfo> convertRows(Cursor cursor) {
    // Columns are read by fixed position, so the SELECT must list keyword first and search_at
    // second.
    final int _cursorIndexOfKeyword = 0;
    final int _cursorIndexOfSearchAt = 1;
    // Presizing to the row count avoids regrowth; an empty cursor yields an empty list.
    final List<SearchHistoryInfo> _res = new ArrayList<SearchHistoryInfo>(cursor.getCount());
    while(cursor.moveToNext()) {
      final SearchHistoryInfo _item;
      final String _tmpKeyword;
      // A NULL keyword stays null instead of being read as a string.
      if (cursor.isNull(_cursorIndexOfKeyword)) {
        _tmpKeyword = null;
      } else {
        _tmpKeyword = cursor.getString(_cursorIndexOfKeyword);
      }
      final long _tmpSearchAt;
      _tmpSearchAt = cursor.getLong(_cursorIndexOfSearchAt);
      _item = new SearchHistoryInfo(_tmpKeyword,_tmpSearchAt);
      _res.add(_item);
    }
    return _res;
  }
}
