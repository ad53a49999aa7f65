package app.device.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.converters.EcogenieTypeConverters;

import io.mirilin.ecogenie.storage.db.data.AccessoryInfo;
import io.mirilin.ecogenie.storage.db.data.NDEventInfo;
import io.mirilin.ecogenie.storage.db.data.collection.LatestEvent;
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice;
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel;
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope;
import io.mirilin.product.ecogenie.services.notification.model.v1.NDEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed access to the event table. Reads return one unread event per device, paired with the
 * accessory whose uuid equals that device_uuid. Each write runs in its own transaction.
 */
public final class EventDaoImpl implements EventDao {
	
    public final RoomDatabase database;
    
    public final EventInsertAdapter insertAdapter;
    
    public final EcogenieTypeConverters converters;

    //  [UPDATE] event is_read(1) where device_uuid = ?
    public final SetReadByDeviceStatement setReadByDeviceStatement;
  
    public final SetAllReadStatement setAllReadStatement;
  
    public final DeleteByDeviceStatement deleteByDeviceStatement;
  
    public final DeleteByGatewayStatement deleteByGatewayStatement;
  
    public final DeleteAllStatement deleteAllStatement;

    /**
     * Converters are created first because the insert adapter gets the same instance, so values
     * are written and read back through one set of conversions. Each shared statement compiles its
     * SQL once and is reused across calls.
     */
    public EventDaoImpl(RoomDatabase database) {
        this.converters = new EcogenieTypeConverters();
        this.database = database;
        this.insertAdapter = new EventInsertAdapter(database, converters);
        this.setReadByDeviceStatement = new SetReadByDeviceStatement(database);
        this.setAllReadStatement = new SetAllReadStatement(database);
        this.deleteByDeviceStatement = new DeleteByDeviceStatement(database);
        this.deleteByGatewayStatement = new DeleteByGatewayStatement(database);
        this.deleteAllStatement = new DeleteAllStatement(database);
    }

    //  Latest unread event per device, newest first, each with its accessory;
    //  recomputed whenever the accessory or event table changes
    @Override
    public final LiveData<List<LatestEvent>> observeLatestEvents() {
        // SQLite takes the bare columns from the row holding MAX(trigger_at) in each device group,
        // so every result row is one real stored event rather than a mix of rows. When several
        // rows tie on trigger_at, any one of them may be returned. is_read is always 0 here
        // because of the WHERE clause.
        final String sql = "SELECT device_uuid, gateway_uuid, scope, model, MAX(trigger_at) AS trigger_at, is_read, event_value, event_parameter FROM event WHERE is_read = 0 GROUP BY device_uuid ORDER BY trigger_at DESC";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        // The accessory table is watched too because every item carries accessory data, so a
        // change to either table reruns the query.
        return database.getInvalidationTracker().createLiveData(new String[]{"accessory", "event"}, false, new Callable<List<LatestEvent>>() {
            @Override
            public List<LatestEvent> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, query, true, null);
                try {
                    // The first pass collects the distinct device uuids, so accessories are
                    // fetched in batched IN queries instead of one query per row.
                    final ArrayMap<String, AccessoryInfo> _collectionAccessory = new ArrayMap<String, AccessoryInfo>();
                    while (_cursor.moveToNext()) {
                        final String _key;
                        _key = _cursor.getString(0);
                        _collectionAccessory.put(_key, null);
                    }
                    // Rewinding to before the first row lets the second pass see every row again.
                    _cursor.moveToPosition(-1);
                    loadAccessories(_collectionAccessory);
                    final List<LatestEvent> _result = new ArrayList<LatestEvent>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NDEventInfo _tmpEvent;
                        // The event is null only when every selected column is null; any single
                        // non-null column yields an event.
                        if (! (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4)
                            && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7))) {
                            final String _tmpDeviceUuid;
                            if (_cursor.isNull(0)) {
                                _tmpDeviceUuid = null;
                            } else {
                                _tmpDeviceUuid = _cursor.getString(0);
                            }
                            final String _tmpGatewayUuid;
                            if (_cursor.isNull(1)) {
                                _tmpGatewayUuid = null;
                            } else {
                                _tmpGatewayUuid = _cursor.getString(1);
                            }
                            final NDDeviceScope _tmpScope;
                            final String _tmp;
                            if (_cursor.isNull(2)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(2);
                            }
                            _tmpScope = converters.stringToScope(_tmp);
                            final NDDeviceModel _tmpModel;
                            final String _tmp_1;
                            if (_cursor.isNull(3)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(3);
                            }
                            _tmpModel = converters.stringToDeviceModel(_tmp_1);
                            final long _tmpTriggeredAt;
                            _tmpTriggeredAt = _cursor.getLong(4);
                            final boolean _tmpIsRead;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(5);
                            _tmpIsRead = _tmp_2 != 0;
                            final String _tmpValue;
                            if (_cursor.isNull(6)) {
                                _tmpValue = null;
                            } else {
                                _tmpValue = _cursor.getString(6);
                            }
                            final NDEvent.Parameter _tmpParameter;
                            final String _tmp_3;
                            if (_cursor.isNull(7)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(7);
                            }
                            _tmpParameter = _tmp_3 == null ? null : converters.stringToParameter(_tmp_3);
                            _tmpEvent = new NDEventInfo(_tmpDeviceUuid,_tmpGatewayUuid,_tmpScope,_tmpModel,_tmpTriggeredAt,_tmpIsRead,_tmpValue,_tmpParameter);
                        } else {
                            _tmpEvent = null;
                        }
                        // A device uuid with no matching accessory row maps to null, so the
                        // accessory of an item may be null.
                        final AccessoryInfo _tmpAccessory;
                        final String _key_1;
                        _key_1 = _cursor.getString(0);
                        _tmpAccessory = _collectionAccessory.get(_key_1);
                        final LatestEvent _item = new LatestEvent(_tmpEvent,_tmpAccessory);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is reused by every recomputation, so it is released only with the callable
            @Override
            public final void finalize() {
                query.release();
            }
        });
    }
    
    @Override
    public final Object getLatestEvents(final Continuation<? super List<LatestEvent>> $completion) {
        final String sql = "SELECT device_uuid, gateway_uuid, scope, model, MAX(trigger_at) AS trigger_at, is_read, event_value, event_parameter FROM event WHERE is_read = 0 GROUP BY device_uuid ORDER BY trigger_at DESC";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // This runs the same query as observeLatestEvents, but only once. The cancellation signal
        // lets coroutine cancellation abort a running query.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<LatestEvent>>() {
            @Override
            public List<LatestEvent> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, query, true, null);
                try {
                    final ArrayMap<String, AccessoryInfo> _collectionAccessory = new ArrayMap<String, AccessoryInfo>();
                    while (_cursor.moveToNext()) {
                        final String _key;
                        _key = _cursor.getString(0);
                        _collectionAccessory.put(_key, null);
                    }
                    _cursor.moveToPosition(-1);
                    loadAccessories(_collectionAccessory);
                    final List<LatestEvent> _result = new ArrayList<LatestEvent>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NDEventInfo _tmpEvent;
                        if (! (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4)
                            && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7))) {
                            final String _tmpDeviceUuid;
                            if (_cursor.isNull(0)) {
                                _tmpDeviceUuid = null;
                            } else {
                                _tmpDeviceUuid = _cursor.getString(0);
                            }
                            final String _tmpGatewayUuid;
                            if (_cursor.isNull(1)) {
                                _tmpGatewayUuid = null;
                            } else {
                                _tmpGatewayUuid = _cursor.getString(1);
                            }
                            final NDDeviceScope _tmpScope;
                            final String _tmp;
                            if (_cursor.isNull(2)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(2);
                            }
                            _tmpScope = converters.stringToScope(_tmp);
                            final NDDeviceModel _tmpModel;
                            final String _tmp_1;
                            if (_cursor.isNull(3)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(3);
                            }
                            _tmpModel = converters.stringToDeviceModel(_tmp_1);
                            final long _tmpTriggeredAt;
                            _tmpTriggeredAt = _cursor.getLong(4);
                            final boolean _tmpIsRead;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(5);
                            _tmpIsRead = _tmp_2 != 0;
                            final String _tmpValue;
                            if (_cursor.isNull(6)) {
                                _tmpValue = null;
                            } else {
                                _tmpValue = _cursor.getString(6);
                            }
                            final NDEvent.Parameter _tmpParameter;
                            final String _tmp_3;
                            if (_cursor.isNull(7)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(7);
                            }
                            _tmpParameter = _tmp_3 == null ? null : converters.stringToParameter(_tmp_3);
                            _tmpEvent = new NDEventInfo(_tmpDeviceUuid,_tmpGatewayUuid,_tmpScope,_tmpModel,_tmpTriggeredAt,_tmpIsRead,_tmpValue,_tmpParameter);
                        } else {
                            _tmpEvent = null;
                        }
                        final AccessoryInfo _tmpAccessory;
                        final String _key_1;
                        _key_1 = _cursor.getString(0);
                        _tmpAccessory = _collectionAccessory.get(_key_1);
                        final LatestEvent _item = new LatestEvent(_tmpEvent,_tmpAccessory);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The query is released here, after its single run, unlike the observed
                    // variant.
                    query.release();
                }
            }
        }, $completion);
    }
    
    /**
     * Fills each key of the map with the accessory whose uuid equals it. Keys without a row keep
     * null, and an empty map returns at once without querying.
     */
    public final void loadAccessories(final ArrayMap<String, AccessoryInfo> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // SQLite caps the number of bound parameters per statement. Larger key sets are therefore
        // split into chunks of at most MAX_BIND_PARAMETER_CNT, each loaded recursively and copied
        // back. With a cap of 999, 2,100 keys run as 999, 999 and 102.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // recursive call
            ArrayMap<String, AccessoryInfo> _tmpInnerMap = new ArrayMap<String, AccessoryInfo>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            final int _mapIndexMax = _map.size();
            int _mapIndex = 0;
            int _limit = 0;
            while (_mapIndex < _mapIndexMax) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _limit++;
                if (_limit == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    loadAccessories(_tmpInnerMap);
                    // The chunk's loaded values are copied into the caller's map. A fresh chunk
                    // map follows so no key is queried twice.
                    _map.putAll((Map<? extends String, ? extends AccessoryInfo>) _tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, AccessoryInfo>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _limit = 0;
                }
            }
            // This loads the last partial chunk; without it, those keys would stay null.
            if (_limit > 0) {
                loadAccessories(_tmpInnerMap);
                _map.putAll((Map<? extends String, ? extends AccessoryInfo>) _tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `host_uuid`,`uuid`,`name`,`model`,`online_status`,`attribute`,`latest_info`,`order_index`,`fetch_time` FROM `accessory` WHERE `uuid` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // There is one bind argument per key, bound from index 1, the first SQLite parameter
        // index.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uuid");
            // Without a uuid column no row can be matched, so every value is left null.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                // Rows for uuids that were not asked for are skipped. If several rows share a
                // uuid, the last one read wins.
                if (_map.containsKey(_tmpKey)) {
                    final AccessoryInfo _item_1;
                    final String _tmpHostUuid;
                    if (_cursor.isNull(0)) {
                        _tmpHostUuid = null;
                    } else {
                        _tmpHostUuid = _cursor.getString(0);
                    }
                    final String _tmpUuid;
                    if (_cursor.isNull(1)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = _cursor.getString(1);
                    }
                    final String _tmpName;
                    if (_cursor.isNull(2)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(2);
                    }
                    final NDDeviceModel _tmpModel;
                    final String _tmp;
                    if (_cursor.isNull(3)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(3);
                    }
                    _tmpModel = converters.stringToDeviceModel(_tmp);
                    final NDDevice.OnlineStatus _tmpOnlineStatus;
                    final String _tmp_1;
                    if (_cursor.isNull(4)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(4);
                    }
                    _tmpOnlineStatus = converters.stringToOnlineStatus(_tmp_1);
                    final String _tmpAttribute;
                    if (_cursor.isNull(5)) {
                        _tmpAttribute = null;
                    } else {
                        _tmpAttribute = _cursor.getString(5);
                    }
                    final String _tmpLatestInfo;
                    if (_cursor.isNull(6)) {
                        _tmpLatestInfo = null;
                    } else {
                        _tmpLatestInfo = _cursor.getString(6);
                    }
                    final Integer _tmpOrderIndex;
                    if (_cursor.isNull(7)) {
                        _tmpOrderIndex = null;
                    } else {
                        _tmpOrderIndex = _cursor.getInt(7);
                    }
                    final Long _tmpFetchTime;
                    if (_cursor.isNull(8)) {
                        _tmpFetchTime = null;
                    } else {
                        _tmpFetchTime = _cursor.getLong(8);
                    }
                    _item_1 = new AccessoryInfo(_tmpHostUuid,_tmpUuid,_tmpName,_tmpModel,_tmpOnlineStatus,_tmpAttribute,_tmpLatestInfo,_tmpOrderIndex,_tmpFetchTime);
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * The statement is released in finally, so it returns to the shared pool even if the delete
     * throws.
     */
    @Override
    public final Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Marks every event of the device read, which drops them from both latest-event queries. A
     * null uuid binds NULL, and device_uuid = NULL matches no row.
     */
    @Override
    public final Object setReadByDevice(final String deviceUuid, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = setReadByDeviceStatement.acquire();
                int _argIndex = 1;
                if (deviceUuid == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, deviceUuid);
                }
                // The argument is bound before the transaction begins. The statement is returned
                // in finally even when the update fails.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    setReadByDeviceStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * A duplicate is dropped by the adapter's INSERT OR IGNORE instead of failing the call.
     */
    @Override
    public final Object insert(final NDEventInfo eventInfo,  final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    insertAdapter.insert(eventInfo);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * A null gatewayUuid binds NULL, which matches no row because = NULL is never true.
     */
    @Override
    public final Object deleteByGateway(final String gatewayUuid, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByGatewayStatement.acquire();
                int _argIndex = 1;
                if (gatewayUuid == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, gatewayUuid);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteByGatewayStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * A null deviceUuid binds NULL and deletes nothing, because = NULL is never true.
     */
    @Override
    public final Object deleteByDevice(final String deviceUuid, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByDeviceStatement.acquire();
                int _argIndex = 1;
                if (deviceUuid == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, deviceUuid);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteByDeviceStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Marks every event read, so both latest-event queries then return an empty list.
     */
    @Override
    public final Object setAllRead( final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = setAllReadStatement.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    setAllReadStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * The whole list goes in one transaction, so a failure on any element rolls back the rows
     * already inserted by this call. Ignored conflicts do not count as failures.
     */
    @Override
    public final Object insertAll(final List<NDEventInfo> events, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    insertAdapter.insert(events);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }
}
