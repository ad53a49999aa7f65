/*
 * Stores the user's service list in SQLite through Room and serves it back in pages. insert writes
 * a whole list in one transaction, and deleteAll runs a shared statement; both are suspending
 * writes. getAllPaged gives Paging a source that reruns one SELECT for each page and turns the
 * rows back into entities. Text columns are copied as they are, while status, is_redirected and
 * permissions are converted on the way in by the insert adapter and on the way out by convertRows.
 * The write and read conversions must therefore be kept in step.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.PermissionsConverter;

import io.mirilin.ecogenie.storage.cache.data.MyServiceEntity;
import io.mirilin.product.ecogenie.services.store.model.v2.NDServicePermissions;
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the my_service table: replace-insert of a list, clear all, and paged reading of
 * every row.
 */
public final class MyServiceDao_Impl implements MyServiceDao {
    /**
     * The database that every write transaction and every paging query runs against.
     */
    public final RoomDatabase __db;

    /**
     * Turns permissions into JSON text for the permissions column and back again. The same
     * instance serves both insert and paging.
     */
    public final PermissionsConverter converter = new PermissionsConverter();

    /**
     * Built once in the constructor and reused for each insert call. It binds each entity to the
     * nine-parameter replace statement.
     */
    public final EntityInsertionAdapter<MyServiceEntity> insertAdapter;

    /**
     * Shared compiled statement run by deleteAll. It is acquired and released around each run.
     */
    public final MyServiceDeleteStatement deleteStatement;

    public MyServiceDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Parameters 1 to 9 follow the column order in createQuery; each absent nullable field is
        // bound as NULL.
        this.insertAdapter = new EntityInsertionAdapter<MyServiceEntity>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement stmt, MyServiceEntity value) {
                if (value.getUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUuid());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIcon());
                }
                if (value.getSummary() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSummary());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(5);
                } else {
                    final NDServiceV2.EnabledState _tmpState = value.getStatus();
                    final String _tmpStatus;
                    if (_tmpState == null) {
                        _tmpStatus = null;
                    } else {
                        // The status is stored as the constant's name text. A constant not listed
                        // here throws, so adding one to EnabledState needs this switch and the
                        // read switch in getAllPaged updated together.
                        switch (_tmpState) {
                            case UNSUBSCRIBED:
                                _tmpStatus = "UNSUBSCRIBED";
                                break;
                            case DISABLED:
                                _tmpStatus = "DISABLED";
                                break;
                            case WAITING:
                                _tmpStatus = "WAITING";
                                break;
                            case ENABLED:
                                _tmpStatus = "ENABLED";
                                break;
                            default:
                                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
                                        + _tmpState);
                        }
                    }
                    // Parameter 5 is the status column. For example, ENABLED is stored as the text
                    // ENABLED, and the read switch in getAllPaged maps that text back to the same
                    // constant.
                    stmt.bindString(5, _tmpStatus);
                }
                if (value.getActivatePageUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getActivatePageUrl());
                }
                if (value.getActivateDescription() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getActivateDescription());
                }
                // Stored as 1 for true, 0 for false and NULL when unknown, so the three states
                // stay distinct.
                final Integer _tmp = value.isRedirected() == null ? null
                        : (value.isRedirected() ? 1 : 0);
                // For example, isRedirected false gives _tmp 0 and binds 0 to parameter 8, while
                // null binds NULL.
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp);
                }
                // Permissions are stored as JSON text; a null result is written as NULL.
                final String _tmpPermissions = MyServiceDao_Impl.this.converter.permissionsToJson(
                        value.getPermissions());
                if (_tmpPermissions == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmpPermissions);
                }
            }

            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // A row that breaks a uniqueness constraint is replaced instead of failing the
                // insert.
                return "INSERT OR REPLACE INTO `my_service` (`uuid`,`name`,`icon`,`summary`,`status`,`activate_page_url`,`activate_description`,`is_redirected`,`permissions`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteStatement = new MyServiceDeleteStatement(__db);
    }

    /**
     * Suspends until the transaction ends. An empty list still opens and commits a transaction
     * that writes no rows.
     */
    @Override
    public Object insert(final List<MyServiceEntity> myServiceList, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The whole list is written in one transaction: if any row fails to bind or
                // insert, none of the list is kept.
                MyServiceDao_Impl.this.__db.beginTransaction();
                try {
                    // Each element in turn is bound to the same prepared statement and executed.
                    MyServiceDao_Impl.this.insertAdapter.insert(myServiceList);
                    MyServiceDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MyServiceDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // Acquired before the transaction and released after it ends, even when the delete
                // throws.
                SupportSQLiteStatement _stmt = MyServiceDao_Impl.this.deleteStatement.acquire();
                MyServiceDao_Impl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    MyServiceDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MyServiceDao_Impl.this.__db.endTransaction();
                    MyServiceDao_Impl.this.deleteStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public PagingSource<Integer, MyServiceEntity> getAllPaged() {
        // The SELECT has no ORDER BY, so rows come across pages in whatever order SQLite returns
        // them. Each call builds a new source, and the source runs this query with a limit and
        // offset for every page it loads.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
            "SELECT `my_service`.`uuid` AS `uuid`, `my_service`.`name` AS `name`, `my_service`.`icon` AS `icon`, `my_service`.`summary` AS `summary`, `my_service`.`status` AS `status`, `my_service`.`activate_page_url` AS `activate_page_url`, `my_service`.`activate_description` AS `activate_description`, `my_service`.`is_redirected` AS `is_redirected`, `my_service`.`permissions` AS `permissions` FROM my_service",
            0);
        // Naming my_service makes the source invalidate on changes to that table, so pages reload
        // after insert or deleteAll.
        return new LimitOffsetPagingSource<MyServiceEntity>(_statement, __db, 
                new String[]{"my_service"}) {
            @Override // androidx.room.paging.LimitOffsetPagingSource
            public List<MyServiceEntity> convertRows(Cursor cursor) {
                // Columns are read by their position in the SELECT above
                final int _cursorIndexOfUuid2          = 0;
                final int _cursorIndexOfName           = 1;
                final int _cursorIndexOfIcon           = 2;
                final int _cursorIndexOfSummary        = 3;
                final int _cursorIndexOfStatus         = 4;
                final int _cursorIndexOfActivatePageUrl= 5;
                final int _cursorIndexOfActivateDescription = 6;
                final int _cursorIndexOfIsRedirected   = 7;
                final int _cursorIndexOfPermissions    = 8;
                // The list is sized to the rows in this page's cursor. moveToNext starts before
                // the first row and visits each row once, so an empty page returns an empty list.
                final List<MyServiceEntity> _result    = new ArrayList<MyServiceEntity>(cursor.getCount());
                while(cursor.moveToNext()) {
                  final String _tmpUuid2;
                  if (cursor.isNull(_cursorIndexOfUuid2)) {
                    _tmpUuid2 = null;
                  } else {
                    _tmpUuid2 = cursor.getString(_cursorIndexOfUuid2);
                  }
                  final String _tmpName;
                  if (cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                  } else {
                    _tmpName = cursor.getString(_cursorIndexOfName);
                  }
                  final String _tmpIcon;
                  if (cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                  } else {
                    _tmpIcon = cursor.getString(_cursorIndexOfIcon);
                  }
                  final String _tmpSummary;
                  if (cursor.isNull(_cursorIndexOfSummary)) {
                    _tmpSummary = null;
                  } else {
                    _tmpSummary = cursor.getString(_cursorIndexOfSummary);
                  }
                  final String _tmpStatus;
                  // Unlike the other text columns, status is read with no isNull check. A null
                  // string from the cursor becomes a null status below.
                  _tmpStatus = cursor.getString(_cursorIndexOfStatus);
                  final NDServiceV2.EnabledState _tmpStatus2;
                  if (_tmpStatus == null) {
                    _tmpStatus2 = null;
                  } else {
                    // Only the four names written by insert are accepted; any other stored text
                    // throws IllegalArgumentException.
                    switch (_tmpStatus) {
                      case "UNSUBSCRIBED":
                        _tmpStatus2 = NDServiceV2.EnabledState.UNSUBSCRIBED;
                        break;
                      case "ENABLED":
                        _tmpStatus2 = NDServiceV2.EnabledState.ENABLED;
                        break;
                      case "DISABLED":
                        _tmpStatus2 = NDServiceV2.EnabledState.DISABLED;
                        break;
                      case "WAITING":
                        _tmpStatus2 = NDServiceV2.EnabledState.WAITING;
                        break;
                      default:
                        throw new IllegalArgumentException(
                                "Can't convert value to enum, unknown value: " + _tmpStatus);
                    }
                  }
                  final String _tmpActivatePageUrl;
                  if (cursor.isNull(_cursorIndexOfActivatePageUrl)) {
                    _tmpActivatePageUrl = null;
                  } else {
                    _tmpActivatePageUrl = cursor.getString(_cursorIndexOfActivatePageUrl);
                  }
                  final String _tmpActivateDescription;
                  if (cursor.isNull(_cursorIndexOfActivateDescription)) {
                    _tmpActivateDescription = null;
                  } else {
                    _tmpActivateDescription = cursor.getString(_cursorIndexOfActivateDescription);
                  }
                  // is_redirected is read into a nullable Integer so that a NULL column stays null
                  // instead of reading as false. NULL gives null, 0 gives false and 1 gives true.
                  final Integer _tmp;
                  if (cursor.isNull(_cursorIndexOfIsRedirected)) {
                    _tmp = null;
                  } else {
                    _tmp = cursor.getInt(_cursorIndexOfIsRedirected);
                  }
                  final Boolean _tmpIsRedirected;
                  if (_tmp == null) {
                    _tmpIsRedirected = null;
                  } else {
                    // Any nonzero integer reads as true, not only 1.
                    _tmpIsRedirected = _tmp != 0;
                  }
                  final String _tmpPermissions;
                  if (cursor.isNull(_cursorIndexOfPermissions)) {
                    _tmpPermissions = null;
                  } else {
                    _tmpPermissions = cursor.getString(_cursorIndexOfPermissions);
                  }
                  // A NULL permissions column reaches the converter as null.
                  final NDServicePermissions _tmpPermissions2 = converter.jsonToPermissions(_tmpPermissions);
                  // Arguments follow the column order of the SELECT, and each row becomes one
                  // entity in cursor order.
                  _result.add(new MyServiceEntity(_tmpUuid2,_tmpName,_tmpIcon,_tmpSummary,_tmpStatus2,_tmpActivatePageUrl,_tmpActivateDescription,_tmpIsRedirected,_tmpPermissions2));
                }
                // Only this page's rows are returned. Paging joins the pages itself.
                return _result;
            }
        };
    }
}
