/*
 * Caches gateway encryption keys in SQLite through Room and hands them to suspending callers.
 * insert and deleteAll each run their one statement inside a database transaction, which commits
 * only if the statement finishes without throwing. getEncryptedKey reads the encrypt column for
 * one gateway uuid and key id pair outside a transaction, and the call can be cancelled along with
 * the calling coroutine. The insert adapter and the shared delete statement are built once in the
 * constructor and reused by every call.
 */
package app.cache.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.mirilin.ecogenie.storage.cache.data.GatewayExchangedKey;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Room access to gateway_exchanged_key, in the form of the other cache DAOs. */
public final class GatewayExchangedKeyDao_Impl implements GatewayExchangedKeyDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<GatewayExchangedKey> insertAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public GatewayExchangedKeyDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Reused prepared insert: when a new row conflicts with a stored row's uniqueness
        // constraint, OR REPLACE removes the stored row and writes the new one instead of failing.
        this.insertAdapter = new EntityInsertionAdapter<GatewayExchangedKey>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `gateway_exchanged_key` (`gateway_uuid`,`key_id`,`encrypt`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GatewayExchangedKey value) {
                // Parameters follow the column order in createQuery. All three values go to
                // bindString with no null check, so none of them may be null.
                stmt.bindString(1, value.getGatewayUuid());
                stmt.bindString(2, value.getKeyId());
                stmt.bindString(3, value.getEncrypt());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM gateway_exchanged_key";
            }
        };
    }

    @Override
    public Object insert(final GatewayExchangedKey gatewayExchangedKey, final Continuation<? super Unit> $completion) {
        // The true flag runs the work as a write. If the insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls the row back.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    insertAdapter.insert(gatewayExchangedKey);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /** Null when no key is cached for the pair. */
    @Override
    public Object getEncryptedKey(final String uuid, final String keyId, final Continuation<? super String> $completion) {
        // The pooled query is acquired and bound before the work is scheduled. It goes back to the
        // pool in the finally block, after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT encrypt FROM gateway_exchanged_key WHERE gateway_uuid = ? AND key_id = ?", 2);
        _statement.bindString(1, uuid);
        _statement.bindString(2, keyId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
            @Override
            public String call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    String _result = null;
                    // Only the first row's first column is read. No row and a NULL encrypt both
                    // give null, and any further matching rows are ignored.
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _result = _cursor.getString(0);
                    }
                    return _result;
                } finally {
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
                // The shared compiled statement is taken before the transaction begins and
                // released only after the transaction ends, so it is returned even when the delete
                // throws.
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
