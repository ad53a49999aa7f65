/*
 * Stores and reads account rows of the Room `account` table for coroutine and LiveData callers.
 * Writes go through helpers built once in the constructor: an insertion adapter for whole rows,
 * and shared statements for delete, token clearing and the two hint flags. Each shared statement
 * is acquired, bound, run inside a begin/setSuccessful/end transaction and then released. Reads
 * acquire a RoomSQLiteQuery, map the first cursor row into an AccountInfo or return null, and
 * release the query when done, except the LiveData query, which stays held for later runs.
 * Clearing tokens to empty strings is what hides an account from the two token-filtered reads.
 */
package app.device.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.mirilin.ecogenie.storage.db.data.AccountInfo;
import io.mirilin.product.ecogenie.services.account.model.v1.NDUserConfig;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AccountDaoImpl extends AccountDao {
    /**
     * Single database shared by every query below; the constructor binds each helper to this same
     * instance.
     */
    public final RoomDatabase database;

    /**
     * Writes a whole AccountInfo with INSERT OR REPLACE, so inserting a row that conflicts on a
     * unique key replaces the stored row instead of failing.
     */
    public final AccountInfoInsertionAdapter insertAdapter;

    /**
     * Shared statements are handed out by acquire and returned by release around each call, which
     * lets Room reuse one compiled statement across calls.
     */
    public final ClearTokensStatement clearTokensStatement;

    public final DeleteAccountStatement deleteStatement;

    public final UpdateGatewayHintStatement updateGatewayHintStatement;

    public final UpdateAccessoryHintStatement updateAccessoryHintStatement;

    /**
     * Each helper gets the same database, so every read and write of this DAO uses one connection
     * pool and one invalidation tracker.
     */
    public AccountDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new AccountInfoInsertionAdapter(database);
        this.clearTokensStatement = new ClearTokensStatement(database);
        this.deleteStatement = new DeleteAccountStatement(database);
        this.updateGatewayHintStatement = new UpdateGatewayHintStatement(database);
        this.updateAccessoryHintStatement = new UpdateAccessoryHintStatement(database);
    }

    @Override
    public final Object insertAccount(final AccountInfo account, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(
            database,
            true,
            new Callable<Unit>() {
                @Override
                public final Unit call() {
                    database.beginTransaction();
                    try {
                        insertAdapter.insert(account);
                        // Marking success before endTransaction is what commits; if insert throws,
                        // this line is skipped and endTransaction in finally rolls the insert
                        // back.
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                }
            },
            continuation
        );
    }

    /**
     * The inner continuation, not the outer one, goes to the base method, so its suspending work
     * resumes inside the transaction and the outer caller resumes once the transaction has
     * finished.
     */
    @Override
    public final Object saveConfig(final NDUserConfig ndUserConfig, Continuation<? super Unit> continuation) {
        // Runs the base implementation inside a database transaction
        return RoomDatabaseKt.withTransaction(database, innerContinuation -> super.saveConfig(ndUserConfig, innerContinuation), continuation);
    }

    @Override
    public final Object getByEmail(String email, Continuation<? super AccountInfo> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM account WHERE email = ?", 1);
        int _argIndex = 1;
        // A null email is bound as SQL NULL; since `email = NULL` is never true in SQL, a null
        // argument yields a null result rather than matching rows with no email.
        if (email == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, email);
        }
        // The signal lets Room cancel the running query when the calling coroutine is cancelled.
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(
            database, false, cancellationSignal,
            new Callable<AccountInfo>() {
                @Override
                public final AccountInfo call() {
                    final Cursor _cursor = DBUtil.query(database, statement, false, null);
                    try {
                        // Columns are located by name, so the mapping does not depend on column
                        // order in the table, but a missing column throws here before any row is
                        // read.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfOauthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "oauth_token");
                        final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
                        final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
                        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                        final int _cursorIndexOfGatewayHint = CursorUtil.getColumnIndexOrThrow(_cursor, "gateway_hint");
                        final int _cursorIndexOfAccessoryHint = CursorUtil.getColumnIndexOrThrow(_cursor, "accessory_hint");
                        final AccountInfo _result;
                        // An empty result makes moveToFirst false, and the method returns null
                        // instead of throwing.
                        if (_cursor.moveToFirst()) {
                            final String _tmpId;
                            // Each text column is checked with isNull first, so a SQL NULL becomes
                            // a Java null.
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfId);
                            }
                            final String _tmpEmail;
                            if (_cursor.isNull(_cursorIndexOfEmail)) {
                                _tmpEmail = null;
                            } else {
                                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                            }
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final String _tmpOauthToken;
                            if (_cursor.isNull(_cursorIndexOfOauthToken)) {
                                _tmpOauthToken = null;
                            } else {
                                _tmpOauthToken = _cursor.getString(_cursorIndexOfOauthToken);
                            }
                            final String _tmpRefreshToken;
                            if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
                                _tmpRefreshToken = null;
                            } else {
                                _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                            }
                            final String _tmpPicture;
                            if (_cursor.isNull(_cursorIndexOfPicture)) {
                                _tmpPicture = null;
                            } else {
                                _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                            }
                            final String _tmpUuid;
                            if (_cursor.isNull(_cursorIndexOfUuid)) {
                                _tmpUuid = null;
                            } else {
                                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                            }
                            final boolean _tmpGatewayHint;
                            // Booleans are stored as integers and any nonzero value reads as true,
                            // so 1 gives true and 0 gives false.
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfGatewayHint);
                            _tmpGatewayHint = _tmp != 0;
                            final boolean _tmpAccessoryHint;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfAccessoryHint);
                            _tmpAccessoryHint = _tmp_1 != 0;
                            // Arguments are positional and must stay in the AccountInfo
                            // constructor order; swapping two String fields, such as the two
                            // tokens, would still compile and silently mix them up.
                            _result = new AccountInfo(
                                _tmpId,
                                _tmpEmail,
                                _tmpName,
                                _tmpOauthToken,
                                _tmpRefreshToken,
                                _tmpPicture,
                                _tmpUuid,
                                _tmpGatewayHint,
                                _tmpAccessoryHint
                            );
                        } else {
                            _result = null;
                        }
                        return _result;
                    } finally {
                        // Closing the cursor and then releasing the query, both in finally,
                        // returns the query to Room's pool even when mapping throws.
                        _cursor.close();
                        statement.release();
                    }
                }
            }, continuation
        );
    }

    @Override
    public final LiveData<AccountInfo> getAccountLiveData() {
        // The WHERE clause also drops rows whose token is NULL, because `NULL != ''` is not true;
        // LIMIT 1 without ORDER BY leaves the choice among several logged-in rows to SQLite.
        final String sql = "SELECT `account`.`id` AS `id`, `account`.`email` AS `email`, `account`.`name` AS `name`, `account`.`oauth_token` AS `oauth_token`, `account`.`refresh_token` AS `refresh_token`, `account`.`pic` AS `pic`, `account`.`uuid` AS `uuid`, `account`.`gateway_hint` AS `gateway_hint`, `account`.`accessory_hint` AS `accessory_hint` FROM account WHERE oauth_token != '' LIMIT 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // Passing only the account table name ties refreshes to writes on that table; false means
        // each refresh runs outside a transaction.
        return database.getInvalidationTracker().createLiveData(
            new String[]{"account"}, false,
            new Callable<AccountInfo>() {
                @Override
                public final AccountInfo call() {
                    final Cursor _cursor = DBUtil.query(database, statement, false, null);
                    try {
                        final AccountInfo _result;
                        if (_cursor.moveToFirst()) {
                            final String _tmpId;
                            // Columns are read by fixed positions 0 to 8, matching the order of
                            // the aliases in the SELECT; changing that list without changing these
                            // indexes maps values into the wrong fields.
                            if (_cursor.isNull(0)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getString(0);
                            }
                            final String _tmpEmail;
                            if (_cursor.isNull(1)) {
                                _tmpEmail = null;
                            } else {
                                _tmpEmail = _cursor.getString(1);
                            }
                            final String _tmpName;
                            if (_cursor.isNull(2)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(2);
                            }
                            final String _tmpOauthToken;
                            if (_cursor.isNull(3)) {
                                _tmpOauthToken = null;
                            } else {
                                _tmpOauthToken = _cursor.getString(3);
                            }
                            final String _tmpRefreshToken;
                            if (_cursor.isNull(4)) {
                                _tmpRefreshToken = null;
                            } else {
                                _tmpRefreshToken = _cursor.getString(4);
                            }
                            final String _tmpPicture;
                            if (_cursor.isNull(5)) {
                                _tmpPicture = null;
                            } else {
                                _tmpPicture = _cursor.getString(5);
                            }
                            final String _tmpUuid;
                            if (_cursor.isNull(6)) {
                                _tmpUuid = null;
                            } else {
                                _tmpUuid = _cursor.getString(6);
                            }
                            final boolean _tmpGatewayHint;
                            final int _tmp;
                            _tmp = _cursor.getInt(7);
                            _tmpGatewayHint = _tmp != 0;
                            final boolean _tmpAccessoryHint;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(8);
                            _tmpAccessoryHint = _tmp_1 != 0;
                            _result = new AccountInfo(
                                _tmpId,
                                _tmpEmail,
                                _tmpName,
                                _tmpOauthToken,
                                _tmpRefreshToken,
                                _tmpPicture,
                                _tmpUuid,
                                _tmpGatewayHint,
                                _tmpAccessoryHint
                            );
                        } else {
                            _result = null;
                        }
                        return _result;
                    } finally {
                        // Only the cursor is closed here, because the same statement runs again on
                        // the next refresh.
                        _cursor.close();
                    }
                }

                // The query is reused for every LiveData refresh, so it is released only here
                @Override
                public final void finalize() {
                    statement.release();
                }
            });
    }

    @Override
    public final Object getFirstLoggedInAccount(Continuation<? super AccountInfo> continuation) {
        final String sql = "SELECT `account`.`id` AS `id`, `account`.`email` AS `email`, `account`.`name` AS `name`, `account`.`oauth_token` AS `oauth_token`, `account`.`refresh_token` AS `refresh_token`, `account`.`pic` AS `pic`, `account`.`uuid` AS `uuid`, `account`.`gateway_hint` AS `gateway_hint`, `account`.`accessory_hint` AS `accessory_hint` FROM account WHERE oauth_token != '' LIMIT 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(
            database, false, cancellationSignal,
            new Callable<AccountInfo>() {
                @Override
                public final AccountInfo call() {
                    final Cursor _cursor = DBUtil.query(database, statement, false, null);
                    try {
                        final AccountInfo _result;
                        if (_cursor.moveToFirst()) {
                            final String _tmpId;
                            if (_cursor.isNull(0)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getString(0);
                            }
                            final String _tmpEmail;
                            if (_cursor.isNull(1)) {
                                _tmpEmail = null;
                            } else {
                                _tmpEmail = _cursor.getString(1);
                            }
                            final String _tmpName;
                            if (_cursor.isNull(2)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(2);
                            }
                            final String _tmpOauthToken;
                            if (_cursor.isNull(3)) {
                                _tmpOauthToken = null;
                            } else {
                                _tmpOauthToken = _cursor.getString(3);
                            }
                            final String _tmpRefreshToken;
                            if (_cursor.isNull(4)) {
                                _tmpRefreshToken = null;
                            } else {
                                _tmpRefreshToken = _cursor.getString(4);
                            }
                            final String _tmpPicture;
                            if (_cursor.isNull(5)) {
                                _tmpPicture = null;
                            } else {
                                _tmpPicture = _cursor.getString(5);
                            }
                            final String _tmpUuid;
                            if (_cursor.isNull(6)) {
                                _tmpUuid = null;
                            } else {
                                _tmpUuid = _cursor.getString(6);
                            }
                            final boolean _tmpGatewayHint;
                            final int _tmp;
                            _tmp = _cursor.getInt(7);
                            _tmpGatewayHint = _tmp != 0;
                            final boolean _tmpAccessoryHint;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(8);
                            _tmpAccessoryHint = _tmp_1 != 0;
                            _result = new AccountInfo(
                                _tmpId,
                                _tmpEmail,
                                _tmpName,
                                _tmpOauthToken,
                                _tmpRefreshToken,
                                _tmpPicture,
                                _tmpUuid,
                                _tmpGatewayHint,
                                _tmpAccessoryHint
                            );
                        } else {
                            _result = null;
                        }
                        return _result;
                    } finally {
                        _cursor.close();
                        statement.release();
                    }
                }
            }, continuation
        );
    }

    @Override
    public final Object deleteById(final String accountId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(
            database, true,
            new Callable<Unit>() {
                @Override
                public final Unit call() {
                    // The statement is acquired before the transaction begins and released only
                    // after endTransaction, so it is not handed to another caller while still in
                    // use.
                    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
                    int _argIndex = 1;
                    if (accountId == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, accountId);
                    }
                    database.beginTransaction();
                    try {
                        // The affected-row count is ignored, so an unknown id completes normally
                        // with no error.
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                        deleteStatement.release(_stmt);
                    }
                }
            }, continuation
        );
    }

    @Override
    public final Object clearTokens(final String accountId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(
            database, true,
            new Callable<Unit>() {
                @Override
                public final Unit call() {
                    final SupportSQLiteStatement _stmt = clearTokensStatement.acquire();
                    int _argIndex = 1;
                    if (accountId == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, accountId);
                    }
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                        clearTokensStatement.release(_stmt);
                    }
                }
            }, continuation
        );
    }

    @Override
    public final Object updateGatewayHint(final String accountId, final boolean hint, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(
            database, true,
            new Callable<Unit>() {
                @Override
                public final Unit call() {
                    final SupportSQLiteStatement _stmt = updateGatewayHintStatement.acquire();
                    int _argIndex = 1;
                    final int _tmp;
                    // The flag is stored as 1 or 0, which the reads turn back into true or false
                    // with their nonzero check; for example, hint true binds 1.
                    _tmp = hint ? 1 : 0;
                    _stmt.bindLong(_argIndex, (long) _tmp);
                    _argIndex = 2;
                    if (accountId == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, accountId);
                    }
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                        updateGatewayHintStatement.release(_stmt);
                    }
                }
            }, continuation
        );
    }

    @Override
    public final Object updateAccessoryHint(final String accountId, final boolean hint, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(
            database, true,
            new Callable<Unit>() {
                @Override
                public final Unit call() {
                    final SupportSQLiteStatement _stmt = updateAccessoryHintStatement.acquire();
                    int _argIndex = 1;
                    final int _tmp;
                    _tmp = hint ? 1 : 0;
                    _stmt.bindLong(_argIndex, (long) _tmp);
                    _argIndex = 2;
                    if (accountId == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, accountId);
                    }
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                        updateAccessoryHintStatement.release(_stmt);
                    }
                }
            }, continuation
        );
    }
}
