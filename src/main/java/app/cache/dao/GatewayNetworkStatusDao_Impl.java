/*
 * Caches each gateway's network setup results in SQLite through Room for suspending callers.
 * insert writes one row by replace and deleteAll empties the table. Each runs in its own
 * transaction, so a failure leaves the table unchanged. Both reuse statements prepared once in the
 * constructor, and both are bound to the same database.
 */
package app.cache.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.mirilin.ecogenie.storage.cache.data.GatewayNetworkStatus;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Room access to device_net_status_cache, in the form of the other cache DAOs. */
public final class GatewayNetworkStatusDao_Impl implements GatewayNetworkStatusDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<GatewayNetworkStatus> insertAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public GatewayNetworkStatusDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.insertAdapter = new EntityInsertionAdapter<GatewayNetworkStatus>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that conflicts with a stored row's uniqueness
                // constraint overwrite that row instead of failing.
                return "INSERT OR REPLACE INTO `device_net_status_cache` (`uuid`,`p2p_setting_result`,`sta_setting_result`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GatewayNetworkStatus value) {
                // uuid goes to bindString with no null check, so it must be set. The two results
                // are optional.
                stmt.bindString(1, value.getUuid());
                // A missing result is written as NULL, so an unset result stays distinct from a
                // stored number. For example, a null p2p result writes NULL while 0 writes 0.
                if (value.getP2pSettingResult() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getP2pSettingResult());
                }
                if (value.getStaSettingResult() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getStaSettingResult());
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM device_net_status_cache";
            }
        };
    }

    @Override
    public Object insert(final GatewayNetworkStatus gatewayNetworkStatus, final Continuation<? super Unit> $completion) {
        // Runs as a write. When the insert throws, endTransaction runs without
        // setTransactionSuccessful and the row is rolled back.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    insertAdapter.insert(gatewayNetworkStatus);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Taken from the shared statement before the transaction and handed back in
                // finally after the transaction ends, even when the delete fails.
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
