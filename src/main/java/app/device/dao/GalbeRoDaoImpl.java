/*
 * Implements GalbeRoDao on a RoomDatabase. Reads build the same bound SELECT through channelsQuery
 * and map rows through readChannels, either once through CoroutinesRoom or as LiveData refreshed
 * by the invalidation tracker. Inserts go through one adapter inside a transaction. Single-channel
 * and whole-device deletes reuse shared statements, while deleteChannels builds its SQL on each
 * call to fit the id count.
 */
package app.device.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.mirilin.ecogenie.storage.db.data.GalbeRoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the pwd_channels table, in the form of the other generated DAOs.
 */
public final class GalbeRoDaoImpl implements GalbeRoDao {
  public final RoomDatabase __db;

  /**
   * Fills the five columns in statement order; channel_name is the one nullable column and is
   * bound as NULL when absent.
   */
  public final EntityInsertionAdapter<GalbeRoInfo> __insertionAdapterOfGalbeRoInfo;

  /**
   * Compiled once and lent out by acquire; each user must release it in a finally, as
   * deleteChannel and deleteByAccessory do.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteChannel;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByAccessory;

  public GalbeRoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGalbeRoInfo = new EntityInsertionAdapter<GalbeRoInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pwd_channels` (`device_uuid`,`channel_id`,`channel_category`,`channel_number`,`channel_name`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GalbeRoInfo value) {
        stmt.bindString(1, value.getDeviceUuid());
        stmt.bindLong(2, value.getChannelId());
        stmt.bindString(3, value.getChannelCategory());
        stmt.bindString(4, value.getChannelNumber());
        if (value.getChannelName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChannelName());
        }
      }
    };
    this.__preparedStmtOfDeleteChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM pwd_channels WHERE device_uuid = ? AND channel_id = ?";
      }
    };
    this.__preparedStmtOfDeleteByAccessory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM pwd_channels WHERE device_uuid = ?";
      }
    };
  }

  @Override
  public LiveData<List<GalbeRoInfo>> observeChannels(final String deviceUuid) {
    final RoomSQLiteQuery _statement = channelsQuery(deviceUuid);
    // Re-runs the callable whenever pwd_channels is invalidated; false means the reads run outside
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pwd_channels"}, false, new Callable<List<GalbeRoInfo>>() {
      @Override
      public List<GalbeRoInfo> call() throws Exception {
        // The same bound statement is run on every refresh, so it can't be released after a single
        // query.
        return readChannels(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        // Released only when the callable is collected, which ties the pooled query to the
        // LiveData's lifetime.
        _statement.release();
      }
    });
  }

  @Override
  public Object getChannels(final String deviceUuid, final Continuation<? super List<GalbeRoInfo>> continuation) {
    final RoomSQLiteQuery _statement = channelsQuery(deviceUuid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GalbeRoInfo>>() {
      @Override
      public List<GalbeRoInfo> call() throws Exception {
        // The try/finally releases the statement even when the read or the row mapping throws, for
        // example on a missing column.
        try {
          return readChannels(DBUtil.query(__db, _statement, false, null));
        } finally {
          // This is a one-shot read, so unlike observeChannels the statement is released right
          // after its query.
          _statement.release();
        }
      }
    }, continuation);
  }

  private static RoomSQLiteQuery channelsQuery(final String deviceUuid) {
    // Acquired from Room's pool with one bind slot; the caller owns it and must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pwd_channels WHERE device_uuid = ? ORDER BY channel_id", 1);
    _statement.bindString(1, deviceUuid);
    return _statement;
  }

  /**
   * Closes the cursor itself but leaves the statement to the caller; an empty result yields an
   * empty list, not an error.
   */
  private static List<GalbeRoInfo> readChannels(final Cursor _cursor) {
    try {
      // getColumnIndexOrThrow fails fast if the result lacks a mapped column, before any row is
      // read.
      final int _cursorIndexOfDeviceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uuid");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_category");
      final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_number");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
      // getCount sizes the list up front; moveToNext starts before the first row, so each row is
      // read exactly once.
      final List<GalbeRoInfo> _result = new ArrayList<GalbeRoInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new GalbeRoInfo(
            _cursor.getString(_cursorIndexOfDeviceUuid),
            _cursor.getInt(_cursorIndexOfChannelId),
            _cursor.getString(_cursorIndexOfChannelCategory),
            _cursor.getString(_cursorIndexOfChannelNumber),
            _cursor.isNull(_cursorIndexOfChannelName) ? null : _cursor.getString(_cursorIndexOfChannelName)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Object insertChannels(final List<GalbeRoInfo> channels, final Continuation<? super Unit> continuation) {
    // Inserting the list in one transaction means a failure on any channel rolls back all of them.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGalbeRoInfo.insert(channels);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Uses the same adapter and transaction as insertChannels, with one row; a clash on a key
   * replaces the stored channel.
   */
  @Override
  public Object insertChannel(final GalbeRoInfo channel, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGalbeRoInfo.insert(channel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteChannels(final String deviceUuid, final Integer[] channelIds, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM pwd_channels WHERE device_uuid = ? AND channel_id IN (");
        // One placeholder per id: for ids [3, 5] the SQL ends in IN (?,?), with deviceUuid bound
        // at 1 and the ids at 2 and 3.
        StringUtil.appendPlaceholders(_stringBuilder, channelIds.length);
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        _stmt.bindString(1, deviceUuid);
        int _argIndex = 2;
        for (Integer _item : channelIds) {
          _stmt.bindLong(_argIndex++, _item);
        }
        // Binding happens before the transaction starts; only the delete itself is inside it.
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

  @Override
  public Object deleteChannel(final String deviceUuid, final int channelId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChannel.acquire();
        _stmt.bindString(1, deviceUuid);
        _stmt.bindLong(2, channelId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release follows endTransaction, so the shared statement goes back for reuse even when
          // the delete throws.
          __preparedStmtOfDeleteChannel.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByAccessory(final String deviceUuid, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes every channel row of the device in one statement, whatever channel ids it holds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAccessory.acquire();
        _stmt.bindString(1, deviceUuid);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByAccessory.release(_stmt);
        }
      }
    }, continuation);
  }
}
