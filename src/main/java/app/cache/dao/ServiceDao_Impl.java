/*
 * Caches store services in the service table and reads them back as ServiceEntity objects. Each
 * entity maps to nine columns: text fields as they are, the enabled state as its constant name,
 * the redirect flag as 1 or 0, and permissions as JSON through PermissionsConverter. insert and
 * deleteAll run as coroutine transactions. getAllPaged pages through every row, and getTopLive
 * gives LiveData of at most four rows that Room refreshes when the table changes. The write path
 * and both read paths rely on the two private enum helpers, so a status written by one must be
 * parseable by the other.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.PermissionsConverter;

import io.mirilin.ecogenie.storage.cache.data.ServiceEntity;
import io.mirilin.product.ecogenie.services.store.model.v2.NDServicePermissions;
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ServiceDao_Impl implements ServiceDao {
    /**
     * Room database that holds the service table; every statement, query and LiveData below is
     * bound to it.
     */
    public final RoomDatabase database;
    /**
     * Writes ServiceEntity rows with INSERT OR REPLACE, binding the nine values in the order of
     * the column list.
     */
    public final EntityInsertionAdapter<ServiceEntity> insertAdapter;
    /**
     * Turns NDServicePermissions into the JSON string for the permissions column, and turns that
     * string back into NDServicePermissions.
     */
    public final PermissionsConverter permissionsConverter = new PermissionsConverter();
    /**
     * Reusable statement that deleteAll acquires and releases around each run.
     */
    public final DeleteAllStatement deleteAdapter;

    public ServiceDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ServiceEntity>(database) {
            public String createQuery() {
                // OR REPLACE makes an entity whose unique key matches a stored row overwrite that
                // row, so inserting a refreshed list updates services in place.
                return "INSERT OR REPLACE INTO `service` (`uuid`,`name`,`icon`,`summary`,`status`,`activate_page_url`,`activate_description`,`is_redirected`,`permissions`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, ServiceEntity value) {
                // Each nullable field gets an explicit bindNull when it is absent; only non-null
                // values reach bindString.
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
                    // The status is stored as the constant's name, so ENABLED is stored as the
                    // text ENABLED.
                    stmt.bindString(5, ServiceDao_Impl.this.enabledStateToString(value.getStatus()));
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

                // The Boolean flag is stored as an integer: true becomes 1, false becomes 0, and
                // null becomes NULL.
                Integer _tmp;
                if (value.isRedirected() != null) {
                    _tmp = value.isRedirected() ? 1 : 0;
                } else {
                    _tmp = null;
                }

                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp.intValue());
                }
                // The converter decides the JSON text; if it returns null, column 9 gets NULL.
                final String _tmp_1 = ServiceDao_Impl.this.permissionsConverter.permissionsToJson(value.getPermissions());
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_1);
                }
            }
        };
        this.deleteAdapter = new DeleteAllStatement(database);
    }

    @Override
    public Object insert(final List<ServiceEntity> items, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                ServiceDao_Impl.this.database.beginTransaction();
                try {
                    // All items are written in one transaction, so one failed row rolls back the
                    // whole list.
                    ServiceDao_Impl.this.insertAdapter.insert(items);
                    ServiceDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ServiceDao_Impl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // Acquired before the transaction and released after endTransaction in finally, so
                // the shared statement is handed back even if the delete throws.
                SupportSQLiteStatement _stmt = ServiceDao_Impl.this.deleteAdapter.acquire();
                ServiceDao_Impl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    ServiceDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ServiceDao_Impl.this.database.endTransaction();
                    ServiceDao_Impl.this.deleteAdapter.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public PagingSource<Integer, ServiceEntity> getAllPaged() {
        final String _sql = "SELECT `service`.`uuid` AS `uuid`, `service`.`name` AS `name`, `service`.`icon` AS `icon`, `service`.`summary` AS `summary`, `service`.`status` AS `status`, `service`.`activate_page_url` AS `activate_page_url`, `service`.`activate_description` AS `activate_description`, `service`.`is_redirected` AS `is_redirected`, `service`.`permissions` AS `permissions` FROM service";
        final String _sql_1 = _sql;
        // The query has no arguments. LimitOffsetPagingSource adds LIMIT and OFFSET for each page
        // and watches the service table, so any change to the table invalidates the source.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql_1, 0);
        return new LimitOffsetPagingSource<ServiceEntity>(_statement, this.database, new String[]{"service"}) {
            protected List<ServiceEntity> convertRows(Cursor cursor) {
                List<ServiceEntity> _result = new ArrayList<>(cursor.getCount());
                // Cursor indices follow the SELECT column order from 0 to 8, with uuid first and
                // permissions last.
                while (cursor.moveToNext()) {
                    String _tmpUuid;
                    if (cursor.isNull(0)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = cursor.getString(0);
                    }

                    String _tmpName;
                    if (cursor.isNull(1)) {
                        _tmpName = null;
                    } else {
                        _tmpName = cursor.getString(1);
                    }

                    String _tmpIcon;
                    if (cursor.isNull(2)) {
                        _tmpIcon = null;
                    } else {
                        _tmpIcon = cursor.getString(2);
                    }

                    String _tmpSummary;
                    if (cursor.isNull(3)) {
                        _tmpSummary = null;
                    } else {
                        _tmpSummary = cursor.getString(3);
                    }

                    NDServiceV2.EnabledState _tmpStatus;
                    // The status is read without a null check and handed to stringToEnabledState,
                    // which throws for any text other than the four state names.
                    _tmpStatus = ServiceDao_Impl.this.stringToEnabledState(cursor.getString(4));
                    String _tmpActivatePageUrl;
                    if (cursor.isNull(5)) {
                        _tmpActivatePageUrl = null;
                    } else {
                        _tmpActivatePageUrl = cursor.getString(5);
                    }

                    String _tmpActivateDescription;
                    if (cursor.isNull(6)) {
                        _tmpActivateDescription = null;
                    } else {
                        _tmpActivateDescription = cursor.getString(6);
                    }

                    Integer _tmpIsRedirected;
                    if (cursor.isNull(7)) {
                        _tmpIsRedirected = null;
                    } else {
                        // A stored 1 or 0 turns back into true or false; any non-zero integer
                        // reads as true, and NULL stays null.
                        _tmpIsRedirected = cursor.getInt(7);
                    }

                    Boolean _tmpIsRedirected_1;
                    if (_tmpIsRedirected == null) {
                        _tmpIsRedirected_1 = null;
                    } else {
                        _tmpIsRedirected_1 = _tmpIsRedirected != 0;
                    }

                    String _tmp;
                    if (cursor.isNull(8)) {
                        _tmp = null;
                    } else {
                        _tmp = cursor.getString(8);
                    }
                    final NDServicePermissions _tmpPermissions;
                    // The JSON string, or null for a NULL cell, goes back through the same
                    // converter that wrote it.
                    _tmpPermissions = ServiceDao_Impl.this.permissionsConverter.jsonToPermissions(_tmp);
                    final ServiceEntity _item = new ServiceEntity(_tmpUuid, _tmpName, _tmpIcon, _tmpSummary, _tmpStatus, _tmpActivatePageUrl, _tmpActivateDescription, _tmpIsRedirected_1, _tmpPermissions);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    @Override
    public LiveData<List<ServiceEntity>> getTopLive() {
        // Selects the same columns as getAllPaged, capped at four rows by LIMIT 4.
        final String _sql = "SELECT `service`.`uuid` AS `uuid`, `service`.`name` AS `name`, `service`.`icon` AS `icon`, `service`.`summary` AS `summary`, `service`.`status` AS `status`, `service`.`activate_page_url` AS `activate_page_url`, `service`.`activate_description` AS `activate_description`, `service`.`is_redirected` AS `is_redirected`, `service`.`permissions` AS `permissions` FROM service LIMIT 4";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false argument runs the query outside a transaction. Room reruns call() whenever the
        // service table is invalidated while the LiveData is observed.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"service"}, false, new Callable<List<ServiceEntity>>() {
            // Releases the pooled query only when this Callable is garbage-collected, because
            // every rerun of call() reuses the one statement.
            public void finalize() {
                _statement.release();
            }

            public List<ServiceEntity> call() throws Exception {
                // Each rerun opens a new cursor on the same statement, and that cursor is closed
                // in finally even when a row fails to convert.
                Cursor _cursor = DBUtil.query(ServiceDao_Impl.this.database, _statement, false, null);

                List<ServiceEntity> _result;
                try {
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpUuid;
                        if (_cursor.isNull(0)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(0);
                        }

                        String _tmpName;
                        if (_cursor.isNull(1)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(1);
                        }

                        String _tmpIcon;
                        if (_cursor.isNull(2)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(2);
                        }

                        String _tmpSummary;
                        if (_cursor.isNull(3)) {
                            _tmpSummary = null;
                        } else {
                            _tmpSummary = _cursor.getString(3);
                        }

                        NDServiceV2.EnabledState _tmpStatus;
                        // Uses the same unchecked status parse as getAllPaged, so an unknown state
                        // name makes call() throw.
                        _tmpStatus = ServiceDao_Impl.this.stringToEnabledState(_cursor.getString(4));
                        String _tmpActivatePageUrl;
                        if (_cursor.isNull(5)) {
                            _tmpActivatePageUrl = null;
                        } else {
                            _tmpActivatePageUrl = _cursor.getString(5);
                        }

                        String _tmpActivateDescription;
                        if (_cursor.isNull(6)) {
                            _tmpActivateDescription = null;
                        } else {
                            _tmpActivateDescription = _cursor.getString(6);
                        }

                        Integer _tmpIsRedirected;
                        if (_cursor.isNull(7)) {
                            _tmpIsRedirected = null;
                        } else {
                            _tmpIsRedirected = _cursor.getInt(7);
                        }

                        Boolean _tmpIsRedirected_1;
                        if (_tmpIsRedirected == null) {
                            _tmpIsRedirected_1 = null;
                        } else {
                            _tmpIsRedirected_1 = _tmpIsRedirected != 0;
                        }

                        String _tmp;
                        if (_cursor.isNull(8)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(8);
                        }

                        NDServicePermissions _tmpPermissions;
                        _tmpPermissions = ServiceDao_Impl.this.permissionsConverter.jsonToPermissions(_tmp);
                        _result.add(new ServiceEntity(_tmpUuid, _tmpName, _tmpIcon, _tmpSummary, _tmpStatus, _tmpActivatePageUrl, _tmpActivateDescription, _tmpIsRedirected_1, _tmpPermissions));
                    }
                } finally {
                    _cursor.close();
                }

                return _result;
            }
        });
    }

    /**
     * Maps stored text back to the enum. null passes through as null, and any other text, such as
     * PAUSED, throws IllegalArgumentException.
     */
    private NDServiceV2.EnabledState stringToEnabledState(String value) {
        if (value == null) {
            return null;
        } else {
            switch(value) {
                case "UNSUBSCRIBED":
                    return NDServiceV2.EnabledState.UNSUBSCRIBED;
                case "ENABLED":
                    return NDServiceV2.EnabledState.ENABLED;
                case "DISABLED":
                    return NDServiceV2.EnabledState.DISABLED;
                case "WAITING":
                    return NDServiceV2.EnabledState.WAITING;
                default:
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
            }
        }
    }

    /**
     * Inverse of stringToEnabledState: each of the four listed constants maps to its own name,
     * null maps to null, and any other constant throws.
     */
    private String enabledStateToString(NDServiceV2.EnabledState _value) {
        if (_value == null) {
            return null;
        } else {
            switch(_value) {
                case UNSUBSCRIBED:
                    return "UNSUBSCRIBED";
                case ENABLED:
                    return "ENABLED";
                case DISABLED:
                    return "DISABLED";
                case WAITING:
                    return "WAITING";
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
    }
}
