/*
 * Implements the search-history DAO over one Room database. Inserts and full deletes run on Room's
 * coroutine executor inside their own transaction, using an insertion adapter and a shared delete
 * statement made in the constructor. The two paging methods each build a new query and wrap it in
 * a PagingSource watching the search_history table, so writes through this DAO can invalidate open
 * pages.
 */
package app.device.dao;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import io.mirilin.ecogenie.storage.db.data.SearchHistoryInfo;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SearchHistoryDaoImpl extends SearchHistoryDao {
  /**
   * Shared by every operation; all transactions and queries here go through this database.
   */
  public final RoomDatabase __db;

  public final SearchHistoryInsertAdapter __insertionAdapterOfSearchHistoryInfo;

  public final DeleteAllHistoryStatement __preparedStmtOfDeleteAllHistory;

  /**
   * Each helper is built once per DAO and reuses its compiled statement across calls.
   */
  public SearchHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryInfo = new SearchHistoryInsertAdapter(__db);
    new DeleteOldHistoryStatement(__db);
    this.__preparedStmtOfDeleteAllHistory = new DeleteAllHistoryStatement(__db);
  }

  @Override
  public Object insertHistory(final SearchHistoryInfo info, final Continuation<? super Unit> continuation) {
    // The true flag has Room run the callable as a transaction on its own executor, suspending the
    // caller until done.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction is committed only if insert returns without throwing; endTransaction
        // otherwise rolls it back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSearchHistoryInfo.insert(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clearHistory(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in finally, so it
        // is handed back even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHistory.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllHistory.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public PagingSource<Integer, SearchHistoryInfo> pagedHistory() {
    // Newest searches come first because rows are sorted by search_at descending.
    final String _sql = "SELECT `search_history`.`keyword` AS `keyword`, `search_history`.`search_at` AS `search_at` FROM search_history ORDER BY search_at DESC";
    // Zero bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming the table lets the source invalidate itself when search_history changes.
    return new HistoryPagingSource(_statement, __db, "search_history");
  }

  @Override
  public PagingSource<Integer, SearchHistoryInfo> pagedRecentHistory() {
    // LIMIT 5 caps the whole result, so paging can never reach a sixth row.
    final String _sql = "SELECT `search_history`.`keyword` AS `keyword`, `search_history`.`search_at` AS `search_at` FROM search_history ORDER BY search_at DESC LIMIT 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new RecentHistoryPagingSource(_statement, __db, "search_history");
  }
}
