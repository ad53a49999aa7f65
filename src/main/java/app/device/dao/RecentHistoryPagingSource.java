package app.device.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;

import io.mirilin.ecogenie.storage.db.data.SearchHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps cursor rows from the five-row recent-history query into SearchHistoryInfo objects for the
 * paging library. The inherited limit-offset source runs the query and passes each page's cursor
 * here; because of the query's LIMIT 5, the pages together hold at most five items.
 */
public final class RecentHistoryPagingSource extends LimitOffsetPagingSource<SearchHistoryInfo> {
  public RecentHistoryPagingSource(RoomSQLiteQuery sqLiteQuery, RoomDatabase db, String... tables) {
    super(sqLiteQuery, db, tables);
  }

  @Override
  public List<SearchHistoryInfo> convertRows(Cursor cursor) {
    // Positions 0 and 1 assume the query selects keyword and then search_at, in that order.
    final int _cursorIndexOfKeyword = 0;
    final int _cursorIndexOfSearchAt = 1;
    final List<SearchHistoryInfo> _res = new ArrayList<SearchHistoryInfo>(cursor.getCount());
    while(cursor.moveToNext()) {
      final SearchHistoryInfo _item;
      final String _tmpKeyword;
      // SQL NULL keywords become Java null, so consumers must allow a missing keyword.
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
