/*
 * Implements AccessoryDao on a RoomDatabase. Every suspend method hands a Callable to
 * CoroutinesRoom.execute. Writes run inside a begin, setTransactionSuccessful, end transaction,
 * and the single read maps one cursor row to a PowerHistory. Reused SQL lives in an insertion
 * adapter and two shared delete statements built in the constructor, while deleteHistoryBefore
 * compiles its statement on each call.
 */
package app.device.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.mirilin.ecogenie.storage.db.data.PowerHistory;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the power_history table, in the form of the other generated DAOs.
 */
public final class AccessoryDaoImpl implements AccessoryDao {
  public final RoomDatabase __db;

  /**
   * Binds a PowerHistory to the INSERT OR REPLACE statement; the six columns map to bind indexes 1
   * to 6 in the order they are listed.
   */
  public final EntityInsertionAdapter<PowerHistory> __insertionAdapterOfPowerHistory;

  /**
   * Shared statements are compiled once and lent out through acquire and release, so two
   * concurrent callers don't bind the same instance.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByAccessory;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByGateway;

  public AccessoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPowerHistory = new EntityInsertionAdapter<PowerHistory>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE carries the DAO's REPLACE strategy: a stored row clashing on a unique or
        // primary key is deleted and the new one written.
        return "INSERT OR REPLACE INTO `power_history` (`uuid`,`host_uuid`,`scope`,`timestamp`,`value`,`is_completed`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PowerHistory value) {
        stmt.bindString(1, value.getUuid());
        stmt.bindString(2, value.getHostUuid());
        stmt.bindString(3, value.getScope());
        stmt.bindLong(4, value.getTimestamp());
        // value is the only nullable column here; the other strings are bound directly.
        if (value.getData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getData());
        }
        // SQLite has no boolean type, so is_completed is stored as 1 or 0 and read back as != 0.
        stmt.bindLong(6, value.isCompleted() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteByAccessory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM power_history WHERE uuid = ?";
      }
    };
    this.__preparedStmtOfDeleteByGateway = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM power_history WHERE host_uuid = ?";
      }
    };
  }

  @Override
  public Object insertPowerHistory(final PowerHistory history, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The true flag above puts the call on Room's transaction executor. The explicit
        // transaction makes the insert all-or-nothing, and endTransaction rolls back unless
        // setTransactionSuccessful ran.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPowerHistory.insert(history);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPowerHistory(final String uuid, final long timestamp, final Continuation<? super PowerHistory> continuation) {
    // Pooled query with two bind slots; it must be released after use, which the finally below
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM power_history WHERE uuid = ? AND timestamp = ?", 2);
    _statement.bindString(1, uuid);
    _statement.bindLong(2, timestamp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a plain read, and the cancellation signal lets a cancelled coroutine abort the
    // query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PowerHistory>() {
      @Override
      public PowerHistory call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfHostUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "host_uuid");
          final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
          // An empty result throws instead of returning null because the Kotlin return type is
          // non-null. If several rows share uuid and timestamp, only the first is read.
          if (!_cursor.moveToFirst()) {
            throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <io.mirilin.ecogenie.storage.db.data.PowerHistory>.");
          }
          return new PowerHistory(
              _cursor.getString(_cursorIndexOfUuid),
              _cursor.getString(_cursorIndexOfHostUuid),
              _cursor.getString(_cursorIndexOfScope),
              _cursor.getLong(_cursorIndexOfTimestamp),
              _cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData),
              _cursor.getInt(_cursorIndexOfIsCompleted) != 0);
        } finally {
          _cursor.close();
          // Released after the cursor closes, which returns the query to Room's pool for reuse.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByAccessory(final String uuid, final Continuation<? super Unit> continuation) {
    // Both whole-entity deletes share executeDelete and differ only in the statement and the
    // column they filter on.
    return executeDelete(__preparedStmtOfDeleteByAccessory, uuid, continuation);
  }

  @Override
  public Object deleteByGateway(final String gatewayUuid, final Continuation<? super Unit> continuation) {
    return executeDelete(__preparedStmtOfDeleteByGateway, gatewayUuid, continuation);
  }

  @Override
  public Object deleteHistoryBefore(final String uuid, final String scope, final long timestamp, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Compiled on each call because no shared statement is kept for this three-argument
        // delete; timestamp < ? keeps a row stamped exactly at the cutoff.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM power_history WHERE uuid = ? AND scope = ? AND timestamp < ?");
        _stmt.bindString(1, uuid);
        _stmt.bindString(2, scope);
        _stmt.bindLong(3, timestamp);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Binds the single argument at index 1, so it only suits statements with exactly one
   * placeholder.
   */
  private Object executeDelete(final SharedSQLiteStatement statement, final String uuid, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = statement.acquire();
        _stmt.bindString(1, uuid);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, also on failure, so the shared statement can be
          // acquired again.
          statement.release(_stmt);
        }
      }
    }, continuation);
  }
}
