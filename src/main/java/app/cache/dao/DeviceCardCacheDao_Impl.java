/*
 * Stores and reads per-device cache strings in the device_card_cache table through Room. Each
 * suspend method hands a Callable to CoroutinesRoom.execute, which runs it off the caller's thread
 * and resumes the continuation with the result. Writes run inside a transaction; the read does
 * not. The insert adapter and delete statement are built once in the constructor and reused by
 * every call.
 */
package app.cache.dao;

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

import io.mirilin.ecogenie.storage.cache.data.DeviceCardCacheInfo;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Room access to device_card_cache, in the form of the other cache DAOs. */
public final class DeviceCardCacheDao_Impl implements DeviceCardCacheDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<DeviceCardCacheInfo> insertAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public DeviceCardCacheDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.insertAdapter = new EntityInsertionAdapter<DeviceCardCacheInfo>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that hits a uniqueness constraint overwrite the old row
                // instead of failing.
                return "INSERT OR REPLACE INTO `device_card_cache` (`uuid`,`cache_data`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceCardCacheInfo value) {
                // uuid is bound as a string with no null check, while cache_data may be null and
                // is then bound as SQL NULL.
                stmt.bindString(1, value.getUuid());
                if (value.getCacheData() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCacheData());
                }
            }
        };
        // A SharedSQLiteStatement compiles its query once and lends the same statement out through
        // acquire and release.
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM device_card_cache";
            }
        };
    }

    @Override
    public Object insert(final DeviceCardCacheInfo deviceCardCacheInfo, final Continuation<? super Unit> $completion) {
        // The true flag sends the work to Room's transaction dispatcher instead of the query one.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    insertAdapter.insert(deviceCardCacheInfo);
                    // Only marking success commits the insert. If insert throws, endTransaction in
                    // the finally block rolls it back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getByUuid(final String uuid, final Continuation<? super DeviceCardCacheInfo> $completion) {
        // The query is taken from Room's pool with one bind slot for the uuid and must be released
        // after use, which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from device_card_cache WHERE uuid = ?", 1);
        _statement.bindString(1, uuid);
        // The signal lets cancelling the calling coroutine cancel the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DeviceCardCacheInfo>() {
            @Override
            public DeviceCardCacheInfo call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfCacheData = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_data");
                    DeviceCardCacheInfo _result = null;
                    // Only the first row is read; with no match the method returns null.
                    if (_cursor.moveToFirst()) {
                        _result = new DeviceCardCacheInfo(_cursor.getString(_cursorIndexOfUuid),
                                _cursor.isNull(_cursorIndexOfCacheData) ? null : _cursor.getString(_cursorIndexOfCacheData));
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released even when reading throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction and released only after
                // endTransaction in the finally block, which returns it for the next deleteAll.
                final SupportSQLiteStatement _stmt = deleteStatement.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    deleteStatement.release(_stmt);
                }
            }
        }, $completion);
    }
}
