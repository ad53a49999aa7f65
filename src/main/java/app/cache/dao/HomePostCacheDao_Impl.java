/*
 * Stores and reads the home post cache in the home_post_cache table of a Room database: one
 * insert, a delete of every row, and a lookup by postId. Each method hands a Callable to
 * CoroutinesRoom.execute, so the caller suspends while Room runs the work off the calling
 * coroutine. The two writes pass true so they run as transactions, and the read passes false. All
 * three share the one RoomDatabase given to the constructor, together with the insert helper and
 * the reusable delete statement built from it.
 */
package app.cache.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.mirilin.ecogenie.storage.cache.data.HomePostCacheInfo;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class HomePostCacheDao_Impl implements HomePostCacheDao {
    /**
     * Database that every helper below is bound to; each call opens its own transaction or query
     * on it.
     */
    public final RoomDatabase __db;
    /**
     * Helper that insert() passes each HomePostCacheInfo to; it is built on the same database as
     * the DAO.
     */
    public final PostCacheInsertAdapter findPostCache;
    /**
     * Reusable statement that deleteAll acquires before each run and releases afterwards.
     */
    public final PostCacheDeleteStatement deleteStatement;

    public HomePostCacheDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.findPostCache = new PostCacheInsertAdapter(__db);
        this.deleteStatement = new PostCacheDeleteStatement(__db);
    }

    @Override
    public Object insert(final HomePostCacheInfo findPostCache,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The transaction is opened inside the Callable, so the insert and its commit run
                // where Room runs the write. setTransactionSuccessful must come before
                // endTransaction in finally, or the insert is rolled back.
                HomePostCacheDao_Impl.this.__db.beginTransaction();
                try {
                    HomePostCacheDao_Impl.this.findPostCache.insert(findPostCache);
                    HomePostCacheDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    HomePostCacheDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // Acquired before the transaction and released in finally after endTransaction, so
                // the shared statement is handed back even if the delete throws.
                SupportSQLiteStatement _stmt = HomePostCacheDao_Impl.this.deleteStatement.acquire();
                HomePostCacheDao_Impl.this.__db.beginTransaction();
                try {
                    // executeUpdateDelete returns the count of removed rows, and that count is
                    // dropped here.
                    _stmt.executeUpdateDelete();
                    HomePostCacheDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    HomePostCacheDao_Impl.this.__db.endTransaction();
                    HomePostCacheDao_Impl.this.deleteStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getByPostId(final String id,
            final Continuation<? super HomePostCacheInfo> $completion) {
        final String _sql = "SELECT * FROM home_post_cache WHERE postId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as SQL NULL. Because postId = NULL is never true in SQL, that lookup
        // matches no row and the method yields null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Passed to execute so that cancelling the calling coroutine can cancel the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<HomePostCacheInfo>() {
                    @Override // java.util.concurrent.Callable
                    public HomePostCacheInfo call() throws Exception {
                        String id_       = null;
                        String _tmpCacheData = null;

                        
 HomePostCacheInfo _result   = null;
                        Cursor _cursor     = DBUtil.query(__db, _statement, false, null);
                        try {
                            int _cursorIndexOfPostId    = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "postId");
                            int _cursorIndexOfCacheData = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "cache_data");
                            // Only the first row is read. With no row, _result stays null, so an
                            // unknown postId returns null to the caller.
                            if (_cursor.moveToFirst()) {
                                id_ = _cursor.isNull(_cursorIndexOfPostId) ? null
                                        : _cursor.getString(_cursorIndexOfPostId);
                                if (!_cursor.isNull(_cursorIndexOfCacheData)) {
                                    _tmpCacheData = _cursor.getString(_cursorIndexOfCacheData);
                                }
                                _result = new HomePostCacheInfo(id_, _tmpCacheData);
                            }
                            return _result;
                        } finally {
                            // The cursor and the pooled query are both released on every path,
                            // including when getColumnIndexOrThrow throws for a missing column.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, $completion);
    }
}
