/*
 * Stores and reads gateway and accessory records in the `gateway` and `accessory` SQLite tables
 * through Room. Enums, flags, status codes, weather data and USB-Ethernet lists are turned into
 * column values on the way in and back on the way out. Writes go through two INSERT OR REPLACE
 * adapters or through shared prepared statements, and each runs inside a transaction on Room's
 * coroutine executor. Reads come as one-shot suspend queries, as LiveData that re-queries when the
 * watched tables change, or as a Flow. Gateways and accessories are joined in memory rather than
 * in SQL: one cursor pass gathers keys, a relation helper fills a map with an IN query, and a
 * second pass builds the results.
 */
package app.device.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.converters.EcogenieTypeConverters;
import io.mirilin.ecogenie.storage.db.dao.DeviceDao;
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo;
import io.mirilin.ecogenie.storage.db.data.GatewayInfo;
import io.mirilin.ecogenie.storage.db.data.collection.CachedAccessory;
import io.mirilin.ecogenie.storage.db.data.collection.CachedGateway;
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice;
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel;
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayWeatherInfo;
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway;
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateways;
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.Usb2Ethernet;
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.StatusCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed implementation of DeviceDao. One instance owns the insertion adapters and statement
 * holders built in its constructor, and its methods share them. A statement handed out by a
 * holder's acquire must go back through release before another caller reuses it, so every
 * statement method releases it in its finally block.
 */
public final class DeviceDaoImpl extends DeviceDao {
    /**
     * Database that every adapter, statement holder, query and transaction in this class runs
     * against. It also supplies the invalidation tracker behind the LiveData methods.
     */
    public final RoomDatabase __db;
    /**
     * Inserts or replaces accessory rows. insertGatewayWithAccessories uses it for the list it is
     * given.
     */
    public final EntityInsertionAdapter<AccessoryInfo> __insertionAdapterOfAccessoryInfo;
    /**
     * Inserts or replaces one gateway row with all 25 columns. insertGatewayWithAccessories uses
     * it before the accessories.
     */
    public final EntityInsertionAdapter<GatewayInfo> __insertionAdapterOfGatewayInfo;
    /**
     * Each statement holder below is built once in the constructor and serves one write method.
     * Several field names differ from the method that uses them, so match a holder by its method,
     * not by its name.
     */
    public final DeleteAllAccessoriesStatement __preparedStmtOfDeleteAllAccessories;
    public final DeleteAllGatewaysStatement __preparedStmtOfDeleteAllGateways;
    public final DeleteAccessoriesByHostUuidStatement __preparedStmtOfDeleteAccessoriesByHost;
    public final DeleteAccessoryByUuidStatement __preparedStmtOfDeleteAccessory;
    public final DeleteGatewayByUuidStatement __preparedStmtOfDeleteGateway;
    /**
     * Used by updateAccessoryLatestInfo, not by an attribute update. Latest info is bound at 1,
     * accessory uuid at 2 and host uuid at 3.
     */
    public final UpdateAccessoryLatestInfoStatement __preparedStmtOfUpdateAccessoryAttribute;
    /**
     * Used by updateAccessoryAttributeAndName, which binds json, name, accessory uuid and host
     * uuid in that order.
     */
    public final UpdateAccessoryNameAttributeStatement __preparedStmtOfUpdateAccessoryInfo;
    /**
     * Used by updateAccessoryOnlineStatus: converted status at 1, accessory uuid at 2.
     */
    public final UpdateAccessoryOnlineStatusStatement __preparedStmtOfUpdateAccessoryStatus;
    public final UpdateGatewayApModeStatement __preparedStmtOfUpdateGatewayApMode;
    /**
     * Used by updateGatewayNetwork: rssi at 1, active network name at 2, gateway uuid at 3.
     */
    public final UpdateGatewayRssiNetworkStatement __preparedStmtOfUpdateGatewayNetwork;
    /**
     * Used by updateGatewayInfo, which fills 18 positions with the gateway uuid last.
     */
    public final UpdateGatewayAllFieldsStatement __preparedStmtOfUpdateGatewayInfo;
    public final UpdateGatewayOnlineStatusStatement __preparedStmtOfUpdateGatewayOnlineStatus;
    public final UpdateGatewayOtaStatusStatement __preparedStmtOfUpdateGatewayOtaStatus;
    public final UpdateGatewayUsbEthStatement __preparedStmtOfUpdateGatewayUsbEthernet;
    /**
     * Converters for model, online status, OTA status code, weather and USB-Ethernet lists. The
     * write paths and the read paths both go through this one instance, so a stored string or
     * number maps back to the value that produced it.
     */
    public final EcogenieTypeConverters converters = new EcogenieTypeConverters();

    /**
     * Builds the two insertion adapters and the statement holders from the given database. Every
     * holder receives this same database, so the DAO has to be created with the database its
     * callers observe, or the LiveData and Flow results would not see its writes.
     */
    public DeviceDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Maps a GatewayInfo onto the 25 placeholders of the gateway insert. Binding is by index
        // only, so each value's position must match its column's place in the INSERT list. A value
        // bound to the wrong number lands silently in another column.
        this.__insertionAdapterOfGatewayInfo = new EntityInsertionAdapter<GatewayInfo>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes this insert act as an upsert. A row that clashes on a key or
                // unique constraint is deleted and the new row is written in full. Any field left
                // null in the GatewayInfo therefore becomes NULL rather than keeping its old
                // value.
                return "INSERT OR REPLACE INTO `gateway` (`uuid`,`name`,`model`,`online_status`,`profile_id`,`pid`,`network`,`firmware_version`,`is_apmode_enabled`,`ap_mode_password`,`postal_code`,`location_key`,`city`,`latitude`,`longitude`,`rssi`,`active_network`,`network_priority`,`is_apmode_modifying`,`is_wifi_modifying`,`ota_status`,`order_index`,`fetch_time`,`weather`,`usb_eth`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called by the adapter once per entity before the statement runs. Each nullable field
            // binds NULL when absent, so the column order in createQuery is the only link between
            // a value and its column.
            @Override
            public void bind(SupportSQLiteStatement statement, GatewayInfo value) {
                String _tmp;
                String _tmp2;
                Integer _tmp3;
                // uuid and name take the plain string path. A null getter result binds NULL;
                // otherwise the text itself is stored.
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUuid());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                // Model and online status go through the converters. Whatever string the converter
                // returns is stored, and a null result stores NULL.
                String _tmp18 = DeviceDaoImpl.this.converters.deviceModelToString(value.getModel());
                if (_tmp18 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp18);
                }
                String _tmp19 = DeviceDaoImpl.this.converters.onlineStatusToString(value.getOnlineStatus());
                if (_tmp19 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp19);
                }
                if (value.getProfileId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getProfileId());
                }
                if (value.getPid() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getPid());
                }
                if (value.getNetwork() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getNetwork());
                }
                if (value.getFirmwareVersion() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getFirmwareVersion());
                }
                // Nullable flags become 1, 0 or NULL. For example, isApModeEnabled true binds 1 at
                // position 9. A missing value binds NULL, which the readers turn back into a null
                // Boolean rather than false.
                Integer _tmp20 = value.isApModeEnabled() == null ? null : Integer.valueOf(value.isApModeEnabled().booleanValue() ? 1 : 0);
                if (_tmp20 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp20.intValue());
                }
                if (value.getApModePassword() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getApModePassword());
                }
                if (value.getPostalCode() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getPostalCode());
                }
                if (value.getLocationKey() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getLocationKey());
                }
                if (value.getCity() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getCity());
                }
                if (value.getLatitude() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getLatitude());
                }
                if (value.getLongitude() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getLongitude());
                }
                if (value.getRssi() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getRssi());
                }
                // Active network is stored as its enum name through activeNetworkToString, so WIFI
                // becomes the text WIFI at position 17. The read side parses it back with
                // __NDGateway_ActiveNetwork_stringToEnum.
                if (value.getActiveNetwork() == null) {
                    _tmp = null;
                } else {
                    _tmp = DeviceDaoImpl.activeNetworkToString(DeviceDaoImpl.this, value.getActiveNetwork());
                }
                if (_tmp == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp);
                }
                // Network priority is stored at position 18 as one of the four names matched in
                // networkPriorityToString. Any other constant throws before the insert runs.
                if (value.getNetworkPriority() == null) {
                    _tmp2 = null;
                } else {
                    _tmp2 = DeviceDaoImpl.networkPriorityToString(DeviceDaoImpl.this, value.getNetworkPriority());
                }
                if (_tmp2 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp2);
                }
                Integer _tmp21 = value.isApModeModifying() == null ? null : Integer.valueOf(value.isApModeModifying().booleanValue() ? 1 : 0);
                if (_tmp21 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, _tmp21.intValue());
                }
                Integer _tmp22 = value.isWifiModifying() == null ? null : Integer.valueOf(value.isWifiModifying().booleanValue() ? 1 : 0);
                if (_tmp22 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, _tmp22.intValue());
                }
                // OTA status is stored as the integer from getCode(), not as a name. Readers turn
                // it back with converters.intToStatusCode, and updateGatewayOtaStatus writes the
                // same column with a raw int.
                StatusCode _tmp23 = value.getOtaStatus();
                if (_tmp23 == null) {
                    _tmp3 = null;
                } else {
                    _tmp3 = _tmp23.getCode();
                }
                if (_tmp3 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, _tmp3.intValue());
                }
                // Order and fetch time are stored as integers. An absent value binds NULL, and the
                // ORDER BY order_index IS NULL clauses in the list queries use that NULL to push
                // such rows last.
                if (value.getOrder() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, value.getOrder().intValue());
                }
                if (value.getFetchTime() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, value.getFetchTime().longValue());
                }
                // Weather and the USB-Ethernet list are each stored as one string from the
                // converters, in positions 24 and 25. Readers restore them through the matching
                // stringTo methods on the same converters instance.
                String _tmp4 = DeviceDaoImpl.this.converters.weatherInfoToString(value.getWeather());
                if (_tmp4 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, _tmp4);
                }
                String _tmp5 = DeviceDaoImpl.this.converters.usb2EthernetListToString(value.getUsbEth());
                if (_tmp5 == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, _tmp5);
                }
            }
        };
        // Maps an AccessoryInfo onto the nine placeholders of the accessory insert, in the same
        // column order as its createQuery.
        this.__insertionAdapterOfAccessoryInfo = new EntityInsertionAdapter<AccessoryInfo>(__db) {
            @Override
            public String createQuery() {
                // host_uuid links each accessory to the gateway whose uuid has the same text. The
                // relation helpers use that equality in memory, not through a SQL join.
                return "INSERT OR REPLACE INTO `accessory` (`host_uuid`,`uuid`,`name`,`model`,`online_status`,`attribute`,`latest_info`,`order_index`,`fetch_time`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AccessoryInfo value) {
                // An accessory with a null host_uuid is still stored. No host lookup in this class
                // can reach it, because host_uuid = NULL and IN (NULL) are never true in SQL.
                if (value.getHostUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getHostUuid());
                }
                if (value.getUuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUuid());
                }
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                String _tmp2 = DeviceDaoImpl.this.converters.deviceModelToString(value.getModel());
                if (_tmp2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp2);
                }
                String _tmp3 = DeviceDaoImpl.this.converters.onlineStatusToString(value.getOnlineStatus());
                if (_tmp3 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp3);
                }
                if (value.getAttribute() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getAttribute());
                }
                if (value.getLatestInfo() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getLatestInfo());
                }
                if (value.getOrder() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getOrder().intValue());
                }
                if (value.getFetchTime() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getFetchTime().longValue());
                }
            }
        };
        // Each statement holder receives this database and is then shared by every later call of
        // the method that uses it.
        this.__preparedStmtOfUpdateGatewayInfo = new UpdateGatewayAllFieldsStatement(__db);
        new UpdateGatewayNameStatement(__db);
        this.__preparedStmtOfUpdateGatewayNetwork = new UpdateGatewayRssiNetworkStatement(__db);
        this.__preparedStmtOfUpdateGatewayApMode = new UpdateGatewayApModeStatement(__db);
        this.__preparedStmtOfUpdateGatewayOnlineStatus = new UpdateGatewayOnlineStatusStatement(__db);
        this.__preparedStmtOfUpdateGatewayOtaStatus = new UpdateGatewayOtaStatusStatement(__db);
        new UpdateGatewayWeatherStatement(__db);
        new UpdateGatewayCityStatement(__db);
        this.__preparedStmtOfUpdateGatewayUsbEthernet = new UpdateGatewayUsbEthStatement(__db);
        this.__preparedStmtOfUpdateAccessoryStatus = new UpdateAccessoryOnlineStatusStatement(__db);
        this.__preparedStmtOfUpdateAccessoryInfo = new UpdateAccessoryNameAttributeStatement(__db);
        this.__preparedStmtOfUpdateAccessoryAttribute = new UpdateAccessoryLatestInfoStatement(__db);
        this.__preparedStmtOfDeleteGateway = new DeleteGatewayByUuidStatement(__db);
        this.__preparedStmtOfDeleteAccessory = new DeleteAccessoryByUuidStatement(__db);
        this.__preparedStmtOfDeleteAccessoriesByHost = new DeleteAccessoriesByHostUuidStatement(__db);
        this.__preparedStmtOfDeleteAllGateways = new DeleteAllGatewaysStatement(__db);
        this.__preparedStmtOfDeleteAllAccessories = new DeleteAllAccessoriesStatement(__db);
    }

    /**
     * Writes an ActiveNetwork as its name for the active_network column. Null passes through as
     * null. Any constant other than WIFI and LTE throws, so a new enum constant needs a branch
     * here and in __NDGateway_ActiveNetwork_stringToEnum, or writes carrying it will fail.
     */
    public static String activeNetworkToString(DeviceDaoImpl dao, NDGateway.ActiveNetwork _value) {
        if (_value == null) {
            return null;
        }
        if (_value == NDGateway.ActiveNetwork.WIFI) {
            return "WIFI";
        }
        if (_value == NDGateway.ActiveNetwork.LTE) {
            return "LTE";
        }
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }

    /**
     * Counterpart of activeNetworkToString for NetworkPriority, covering LTE_ONLY, WIFI_ONLY,
     * LTE_FIRST and WIFI_FIRST. Any other constant throws IllegalArgumentException and aborts the
     * bind in progress.
     */
    public static String networkPriorityToString(DeviceDaoImpl dao, NDGateway.NetworkPriority _value) {
        if (_value == null) {
            return null;
        }
        if (_value == NDGateway.NetworkPriority.LTE_ONLY) {
            return "LTE_ONLY";
        }
        if (_value == NDGateway.NetworkPriority.WIFI_ONLY) {
            return "WIFI_ONLY";
        }
        if (_value == NDGateway.NetworkPriority.LTE_FIRST) {
            return "LTE_FIRST";
        }
        if (_value == NDGateway.NetworkPriority.WIFI_FIRST) {
            return "WIFI_FIRST";
        }
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }

    /**
     * Parses stored active_network text. The match is exact and case-sensitive: WIFI and LTE map
     * to constants and null maps to null. Any other text, such as wifi, throws and fails the whole
     * read rather than yielding one bad field.
     */
    public final NDGateway.ActiveNetwork __NDGateway_ActiveNetwork_stringToEnum(String value) {
        if (value == null) {
            return null;
        }
        if (value.equals("WIFI")) {
            return NDGateway.ActiveNetwork.WIFI;
        }
        if (value.equals("LTE")) {
            return NDGateway.ActiveNetwork.LTE;
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }

    /**
     * Parses stored network_priority text by the same rules: four exact names, null to null, and
     * anything else throws IllegalArgumentException.
     */
    public final NDGateway.NetworkPriority __NDGateway_NetworkPriority_stringToEnum(String value) {
        if (value == null) {
            return null;
        }
        if (value.equals("LTE_ONLY")) {
            return NDGateway.NetworkPriority.LTE_ONLY;
        }
        if (value.equals("WIFI_ONLY")) {
            return NDGateway.NetworkPriority.WIFI_ONLY;
        }
        if (value.equals("LTE_FIRST")) {
            return NDGateway.NetworkPriority.LTE_FIRST;
        }
        if (value.equals("WIFI_FIRST")) {
            return NDGateway.NetworkPriority.WIFI_FIRST;
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }

    /**
     * Fills the given map, keyed by gateway uuid, with the accessories whose host_uuid equals each
     * key. The caller puts an empty list under each key first, and rows are added to those same
     * list objects. Nothing is returned; the caller reads the filled lists from its own map. Rows
     * whose host is not a key are skipped.
     */
    public final void __fetchRelationshipaccessoryAsappDeviceModelsRoomAccessoryInfo(ArrayMap<String, ArrayList<AccessoryInfo>> map) {
        ArrayMap<String, ArrayList<AccessoryInfo>> arrayMap = map;
        Set<String> _keySet = map.keySet();
        // An empty key set runs no query at all, which also avoids an IN clause with no
        // placeholders.
        if (!_keySet.isEmpty()) {
            // SQLite limits the number of bound variables, so large key sets are queried in chunks
            if (map.size() > 999) {
                // Splits the keys into maps of at most 999 and recurses on each one. For 2500 keys
                // the loop sends 999, then 999, and the check after the loop sends the last 502.
                // Each recursive call is under the limit, so it takes the query path below.
                ArrayMap<String, ArrayList<AccessoryInfo>> _tmpInnerMap = new ArrayMap<>(999);
                int _containerIndex = 0;
                int _tmpIndex = 0;
                int _limit = map.size();
                while (_tmpIndex < _limit) {
                    // The inner map holds the caller's own list objects. Rows added during the
                    // recursive call therefore land directly in the outer map's lists, and no copy
                    // back is needed.
                    _tmpInnerMap.put(arrayMap.keyAt(_tmpIndex), arrayMap.valueAt(_tmpIndex));
                    _tmpIndex++;
                    _containerIndex++;
                    if (_containerIndex == 999) {
                        __fetchRelationshipaccessoryAsappDeviceModelsRoomAccessoryInfo(_tmpInnerMap);
                        _tmpInnerMap = new ArrayMap<>(999);
                        _containerIndex = 0;
                    }
                }
                // Sends the remainder chunk. When the key count is an exact multiple of 999, the
                // counter is 0 here and no empty map is queried.
                if (_containerIndex > 0) {
                    __fetchRelationshipaccessoryAsappDeviceModelsRoomAccessoryInfo(_tmpInnerMap);
                }
                return;
            }
            StringBuilder _stringBuilder = StringUtil.newStringBuilder();
            // The selected column order is fixed, and the row reads below use positions 0 to 8 in
            // this order. A change here must shift those indexes too.
            _stringBuilder.append("SELECT `host_uuid`,`uuid`,`name`,`model`,`online_status`,`attribute`,`latest_info`,`order_index`,`fetch_time` FROM `accessory` WHERE `host_uuid` IN (");
            int _inputSize = _keySet.size();
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            // The argument count equals the number of keys, one for each ? that appendPlaceholders
            // adds. For 3 keys the clause reads IN (?,?,?).
            RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
            int _argIndex = 1;
            // Binding walks the same key set whose size set the placeholder count, giving
            // positions 1 to n.
            for (String _item : _keySet) {
                // A null key binds NULL, which matches no row because IN compares by equality.
                // That key's list stays empty.
                if (_item == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, _item);
                }
                _argIndex++;
            }
            // false asks Room not to copy the cursor. It is read in one pass and closed in the
            // finally block.
            Cursor _cursor = DBUtil.query(this.__db, _stmt, false, null);
            try {
                // getColumnIndex returns -1 when the column is absent. In that case the loop is
                // skipped and every list stays empty rather than the call failing.
                int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "host_uuid");
                if (_itemKeyIndex != -1) {
                    while (_cursor.moveToNext()) {
                        // Rows are grouped by their host_uuid. A row whose host is not a key of
                        // this map gets null here and is dropped.
                        ArrayList<AccessoryInfo> _tmpRelation = arrayMap.get(_cursor.getString(_itemKeyIndex));
                        if (_tmpRelation != null) {
                            // Fields are read by fixed position in the select list, with NULL
                            // mapped to null for strings and boxed numbers. Model and status pass
                            // through the converters.
                            String _tmpHostUuid = _cursor.isNull(0) ? null : _cursor.getString(0);
                            String _tmpUuid = _cursor.isNull(1) ? null : _cursor.getString(1);
                            String _tmpName = _cursor.isNull(2) ? null : _cursor.getString(2);
                            String _value = _cursor.isNull(3) ? null : _cursor.getString(3);
                            NDDeviceModel _tmpModel = this.converters.stringToDeviceModel(_value);
                            String _value3 = _cursor.isNull(4) ? null : _cursor.getString(4);
                            NDDevice.OnlineStatus _tmpOnlineStatus = this.converters.stringToOnlineStatus(_value3);
                            String _tmpAttribute = _cursor.isNull(5) ? null : _cursor.getString(5);
                            String _tmpLatestInfo = _cursor.isNull(6) ? null : _cursor.getString(6);
                            Integer _tmpOrder = _cursor.isNull(7) ? null : Integer.valueOf(_cursor.getInt(7));
                            Long _tmpFetchTime = _cursor.isNull(8) ? null : Long.valueOf(_cursor.getLong(8));
                            _tmpRelation.add(new AccessoryInfo(_tmpHostUuid, _tmpUuid, _tmpName, _tmpModel, _tmpOnlineStatus, _tmpAttribute, _tmpLatestInfo, _tmpOrder, _tmpFetchTime));
                        }
                    }
                }
            } finally {
                // Closing in finally frees the cursor even when a converter throws partway through
                // a row.
                _cursor.close();
            }
        }
    }

    /**
     * Fills the given map, keyed by gateway uuid with null placeholder values, by replacing each
     * value with the GatewayInfo read for that uuid. A key with no gateway row keeps its null
     * value, and callers pass that on as a missing gateway.
     */
    public final void __fetchRelationshipgatewayAsappDeviceModelsRoomGatewayInfo(ArrayMap<String, GatewayInfo> map) {
        Boolean _tmpApModeModifying;
        Boolean _tmpIsWifiModifying;
        ArrayMap<String, GatewayInfo> arrayMap = map;
        Set<String> _keySet = map.keySet();
        if (!_keySet.isEmpty()) {
            // SQLite limits the number of bound variables, so large key sets are queried in chunks
            if (map.size() > 999) {
                ArrayMap<String, GatewayInfo> _tmpInnerMap = new ArrayMap<>(999);
                int _containerIndex = 0;
                int _tmpIndex = 0;
                int _limit = map.size();
                while (_tmpIndex < _limit) {
                    // Unlike in the accessory helper, values here are replaced rather than filled
                    // in. Each chunk therefore starts with null values, and its results must be
                    // copied back.
                    _tmpInnerMap.put(arrayMap.keyAt(_tmpIndex), null);
                    _tmpIndex++;
                    _containerIndex++;
                    if (_containerIndex == 999) {
                        __fetchRelationshipgatewayAsappDeviceModelsRoomGatewayInfo(_tmpInnerMap);
                        // putAll writes the chunk's results into the caller's map under the same
                        // keys. Without it, the GatewayInfo objects read by the recursive call
                        // would be lost with the inner map.
                        arrayMap.putAll((Map<String, GatewayInfo>) _tmpInnerMap);
                        _tmpInnerMap = new ArrayMap<>(999);
                        _containerIndex = 0;
                    }
                }
                // Same remainder rule as in the accessory helper, and its results also need the
                // putAll copy back.
                if (_containerIndex > 0) {
                    __fetchRelationshipgatewayAsappDeviceModelsRoomGatewayInfo(_tmpInnerMap);
                    arrayMap.putAll((Map<String, GatewayInfo>) _tmpInnerMap);
                }
                return;
            }
            StringBuilder _stringBuilder = StringUtil.newStringBuilder();
            // Columns are read by position 0 to 24 below. This order, the cursor reads and the
            // GatewayInfo constructor arguments must stay aligned.
            _stringBuilder.append("SELECT `uuid`,`name`,`model`,`online_status`,`profile_id`,`pid`,`network`,`firmware_version`,`is_apmode_enabled`,`ap_mode_password`,`postal_code`,`location_key`,`city`,`latitude`,`longitude`,`rssi`,`active_network`,`network_priority`,`is_apmode_modifying`,`is_wifi_modifying`,`ota_status`,`order_index`,`fetch_time`,`weather`,`usb_eth` FROM `gateway` WHERE `uuid` IN (");
            int _inputSize = _keySet.size();
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
            int _argIndex2 = 1;
            for (String _item : _keySet) {
                if (_item == null) {
                    _stmt.bindNull(_argIndex2);
                } else {
                    _stmt.bindString(_argIndex2, _item);
                }
                _argIndex2++;
            }
            Cursor _cursor = DBUtil.query(this.__db, _stmt, false, null);
            try {
                int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uuid");
                if (_itemKeyIndex != -1) {
                    while (_cursor.moveToNext()) {
                        // The key comes from the uuid column found by name, while the fields are
                        // read by fixed position. Both refer to column 0 here.
                        String _tmpKey = _cursor.getString(_itemKeyIndex);
                        // containsKey is used instead of a null check because the placeholder
                        // values stay null until they are replaced.
                        if (arrayMap.containsKey(_tmpKey)) {
                            String _tmpUuid = _cursor.isNull(0) ? null : _cursor.getString(0);
                            String _tmpName = _cursor.isNull(1) ? null : _cursor.getString(1);
                            String _value5 = _cursor.isNull(2) ? null : _cursor.getString(2);
                            NDDeviceModel _tmpModel = this.converters.stringToDeviceModel(_value5);
                            String _value6 = _cursor.isNull(3) ? null : _cursor.getString(3);
                            NDDevice.OnlineStatus _tmpOnlineStatus = this.converters.stringToOnlineStatus(_value6);
                            String _tmpProfileId2 = _cursor.isNull(4) ? null : _cursor.getString(4);
                            String _tmpPid2 = _cursor.isNull(5) ? null : _cursor.getString(5);
                            String _tmpNetwork2 = _cursor.isNull(6) ? null : _cursor.getString(6);
                            String _tmpFirmwareVersion2 = _cursor.isNull(7) ? null : _cursor.getString(7);
                            Integer _value8 = _cursor.isNull(8) ? null : Integer.valueOf(_cursor.getInt(8));
                            Boolean _tmpIsApModeEnabled2 = _value8 == null ? null : Boolean.valueOf(_value8.intValue() != 0);
                            String _tmpApModePassword2 = _cursor.isNull(9) ? null : _cursor.getString(9);
                            String _tmpPostalCode2 = _cursor.isNull(10) ? null : _cursor.getString(10);
                            String _tmpLocationKey2 = _cursor.isNull(11) ? null : _cursor.getString(11);
                            String _tmpCity2 = _cursor.isNull(12) ? null : _cursor.getString(12);
                            String _tmpLatitude2 = _cursor.isNull(13) ? null : _cursor.getString(13);
                            String _tmpLongitude2 = _cursor.isNull(14) ? null : _cursor.getString(14);
                            String _tmpRssi2 = _cursor.isNull(15) ? null : _cursor.getString(15);
                            // active_network and network_priority go to the private parsers
                            // without an isNull check. The parsers map a null string to null and
                            // throw on unknown text.
                            NDGateway.ActiveNetwork _tmpActiveNetwork = __NDGateway_ActiveNetwork_stringToEnum(_cursor.getString(16));
                            NDGateway.NetworkPriority _tmpNetworkPriority = __NDGateway_NetworkPriority_stringToEnum(_cursor.getString(17));
                            Integer _value9 = _cursor.isNull(18) ? null : Integer.valueOf(_cursor.getInt(18));
                            if (_value9 == null) {
                                _tmpApModeModifying = null;
                            } else {
                                _tmpApModeModifying = Boolean.valueOf(_value9.intValue() != 0);
                            }
                            Integer _value10 = _cursor.isNull(19) ? null : Integer.valueOf(_cursor.getInt(19));
                            if (_value10 == null) {
                                _tmpIsWifiModifying = null;
                            } else {
                                _tmpIsWifiModifying = Boolean.valueOf(_value10.intValue() != 0);
                            }
                            // OTA status is read as an Integer or null and handed to
                            // converters.intToStatusCode, mirroring the getCode() value written by
                            // the insert adapter.
                            Integer _value11 = _cursor.isNull(20) ? null : Integer.valueOf(_cursor.getInt(20));
                            StatusCode _tmpOtaStatus = this.converters.intToStatusCode(_value11);
                            Integer _tmpOrder = _cursor.isNull(21) ? null : Integer.valueOf(_cursor.getInt(21));
                            Long _tmpFetchTime2 = _cursor.isNull(22) ? null : Long.valueOf(_cursor.getLong(22));
                            String _value13 = _cursor.isNull(23) ? null : _cursor.getString(23);
                            GatewayWeatherInfo _tmpWeather = this.converters.stringToWeatherInfo(_value13);
                            String _value14 = _cursor.isNull(24) ? null : _cursor.getString(24);
                            List<Usb2Ethernet> _tmpUsbEth = this.converters.stringToUsb2EthernetList(_value14);
                            // Replaces the null placeholder for this uuid. If several rows shared
                            // one uuid, the last one read would be kept.
                            arrayMap.put(_tmpKey, new GatewayInfo(_tmpUuid, _tmpName, _tmpModel, _tmpOnlineStatus, _tmpProfileId2, _tmpPid2, _tmpNetwork2, _tmpFirmwareVersion2, _tmpIsApModeEnabled2, _tmpApModePassword2, _tmpPostalCode2, _tmpLocationKey2, _tmpCity2, _tmpLatitude2, _tmpLongitude2, _tmpRssi2, _tmpActiveNetwork, _tmpNetworkPriority, _tmpApModeModifying, _tmpIsWifiModifying, _tmpOtaStatus, _tmpOrder, _tmpFetchTime2, _tmpWeather, _tmpUsbEth));
                        }
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }

    /**
     * Runs the DAO's upsert logic inside RoomDatabaseKt.withTransaction, so its writes all commit
     * together, or none do if it throws. The returned Object follows the suspend calling
     * convention and may be the coroutine suspension marker rather than Unit.
     */
    @Override
    public Object upsertGateways(final NDGateways gateways, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.__db, new DeviceDaoCallable(this, gateways), continuation);
    }

    /** The DAO's own upsertGateways, run by DeviceDaoCallable inside the transaction. */
    public Object superUpsertGateways(NDGateways gateways, Continuation<? super Unit> continuation) {
        return super.upsertGateways(gateways, continuation);
    }

    /**
     * Sets rssi and active network for one gateway. rssi is bound as an integer at position 1,
     * while the insert adapter writes rssi as text. Active network goes through
     * activeNetworkToString, so an unknown constant throws before the statement runs.
     */
    @Override
    public Object updateGatewayNetwork(final String gatewayUuid, final int rssi, final NDGateway.ActiveNetwork activeNetwork, Continuation<? super Unit> continuation) {
        // true asks Room to run the callable as a transaction on its transaction executor, the
        // same path taken by the other write methods here.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire hands out the holder's statement. It is given back with release in the
                // finally block, after endTransaction.
                SupportSQLiteStatement _stmt = DeviceDaoImpl.this.__preparedStmtOfUpdateGatewayNetwork.acquire();
                _stmt.bindLong(1, (long) rssi);
                if (activeNetwork == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, DeviceDaoImpl.activeNetworkToString(DeviceDaoImpl.this, activeNetwork));
                }
                if (gatewayUuid == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindString(3, gatewayUuid);
                }
                // The update runs in an explicit transaction. setTransactionSuccessful is reached
                // only if executeUpdateDelete returns, so an error makes endTransaction roll back.
                DeviceDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    DeviceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DeviceDaoImpl.this.__db.endTransaction();
                    DeviceDaoImpl.this.__preparedStmtOfUpdateGatewayNetwork.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Overwrites the editable fields of one gateway in a single statement, with uuid in position
     * 18. Model, OTA status, order, fetch time, rssi and active network have no bind position in
     * this call.
     */
    @Override
    public Object updateGatewayInfo(final String uuid, final String name, final NDDevice.OnlineStatus status, final String pid, final String network, final String fwVer, final Boolean isApmodeEnabled, final String apModePassword, final String postalCode, final String latitude, final String longitude, final String locationKey, final String city, final GatewayWeatherInfo weather, final NDGateway.NetworkPriority networkPriority, final boolean isApmodeModifying, final boolean isWifiModifying, final List<Usb2Ethernet> usbEth, Continuation<? super Unit> continuation) {
        // Binds all 18 positions in order before opening the transaction. A conversion that
        // throws, such as networkPriorityToString on an unknown constant, stops the call before
        // any SQL runs.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                Integer _tmp3;
                SupportSQLiteStatement _stmt = DeviceDaoImpl.this.__preparedStmtOfUpdateGatewayInfo.acquire();
                if (name == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, name);
                }
                final String _tmpStatus = DeviceDaoImpl.this.converters.onlineStatusToString(status);
                if (_tmpStatus == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, _tmpStatus);
                }
                if (pid == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindString(3, pid);
                }
                if (network == null) {
                    _stmt.bindNull(4);
                } else {
                    _stmt.bindString(4, network);
                }
                if (fwVer == null) {
                    _stmt.bindNull(5);
                } else {
                    _stmt.bindString(5, fwVer);
                }
                // A null isApmodeEnabled clears the column; true and false bind 1 and 0. The two
                // modifying flags below are primitives, so this call cannot clear them, and it
                // binds 1 or 0 for each.
                if (isApmodeEnabled == null) {
                    _stmt.bindNull(6);
                } else {
                    _stmt.bindLong(6, isApmodeEnabled ? 1 : 0);
                }
                if (apModePassword == null) {
                    _stmt.bindNull(7);
                } else {
                    _stmt.bindString(7, apModePassword);
                }
                if (postalCode == null) {
                    _stmt.bindNull(8);
                } else {
                    _stmt.bindString(8, postalCode);
                }
                if (latitude == null) {
                    _stmt.bindNull(9);
                } else {
                    _stmt.bindString(9, latitude);
                }
                if (longitude == null) {
                    _stmt.bindNull(10);
                } else {
                    _stmt.bindString(10, longitude);
                }
                if (locationKey == null) {
                    _stmt.bindNull(11);
                } else {
                    _stmt.bindString(11, locationKey);
                }
                if (city == null) {
                    _stmt.bindNull(12);
                } else {
                    _stmt.bindString(12, city);
                }
                // Weather and usb_eth take the converters' string form, the same one the insert
                // adapter writes, so readers decode values from both paths alike.
                final String _tmpWeather = DeviceDaoImpl.this.converters.weatherInfoToString(weather);
                if (_tmpWeather == null) {
                    _stmt.bindNull(13);
                } else {
                    _stmt.bindString(13, _tmpWeather);
                }
                if (networkPriority == null) {
                    _stmt.bindNull(14);
                } else {
                    _stmt.bindString(14, DeviceDaoImpl.networkPriorityToString(DeviceDaoImpl.this, networkPriority));
                }
                _stmt.bindLong(15, isApmodeModifying ? 1 : 0);
                _stmt.bindLong(16, isWifiModifying ? 1 : 0);
                final String _tmpUsbEth = DeviceDaoImpl.this.converters.usb2EthernetListToString(usbEth);
                if (_tmpUsbEth == null) {
                    _stmt.bindNull(17);
                } else {
                    _stmt.bindString(17, _tmpUsbEth);
                }
                if (uuid == null) {
                    _stmt.bindNull(18);
                } else {
                    _stmt.bindString(18, uuid);
                }
                DeviceDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    DeviceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DeviceDaoImpl.this.__db.endTransaction();
                    DeviceDaoImpl.this.__preparedStmtOfUpdateGatewayInfo.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Sets the AP-mode flag and password of one gateway. enabled passes through a boxed 1, 0 or
     * null, so a null enabled writes NULL at position 1. For example, enabled true with password p
     * binds 1 and p, with the gateway uuid at position 3.
     */
    @Override
    public Object updateGatewayApMode(final String gatewayUuid, final Boolean enabled, final String apModePw, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                Integer _tmp;
                SupportSQLiteStatement _stmt = DeviceDaoImpl.this.__preparedStmtOfUpdateGatewayApMode.acquire();
                if (enabled == null) {
                    _tmp = null;
                } else {
                    _tmp = Integer.valueOf(enabled.booleanValue() ? 1 : 0);
                }
                if (_tmp == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindLong(1, (long) _tmp.intValue());
                }
                if (apModePw == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, apModePw);
                }
                if (gatewayUuid == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindString(3, gatewayUuid);
                }
                DeviceDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    DeviceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DeviceDaoImpl.this.__db.endTransaction();
                    DeviceDaoImpl.this.__preparedStmtOfUpdateGatewayApMode.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * The bind order follows the statement's placeholders: json in 1, name in 2, accessoryUuid in 3
     * and hostUuid in 4. Arguments swapped at the call site still bind without error, but they
     * match a different row or no row.
     */
    @Override
    public Object updateAccessoryAttributeAndName(final String json, final String name, final String accessoryUuid, final String hostUuid, Continuation<? super Unit> continuation) {
        // Binding is by position only. The parameter names have no effect on where each value
        // lands.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = DeviceDaoImpl.this.__preparedStmtOfUpdateAccessoryInfo.acquire();
                if (json == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, json);
                }
                if (name == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, name);
                }
                if (accessoryUuid == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindString(3, accessoryUuid);
                }
                if (hostUuid == null) {
                    _stmt.bindNull(4);
                } else {
                    _stmt.bindString(4, hostUuid);
                }
                DeviceDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    DeviceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DeviceDaoImpl.this.__db.endTransaction();
                    DeviceDaoImpl.this.__preparedStmtOfUpdateAccessoryInfo.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Writes one gateway and its accessories in a single transaction, gateway first. If inserting
     * any accessory throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * gateway back as well. Both inserts replace rows that clash on a key, so repeating the call
     * with the same data overwrites those rows.
     */
    @Override
    public Object insertGatewayWithAccessories(final GatewayInfo gatewayInfo, final List<AccessoryInfo> accessories, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                DeviceDaoImpl.this.__db.beginTransaction();
                try {
                    // The list insert binds and runs the accessory adapter once per element. An
                    // empty list inserts only the gateway.
                    DeviceDaoImpl.this.__insertionAdapterOfGatewayInfo.insert(gatewayInfo);
                    DeviceDaoImpl.this.__insertionAdapterOfAccessoryInfo.insert(accessories);
                    DeviceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DeviceDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Stores otaStatusCode exactly as given. Readers pass it through converters.intToStatusCode,
     * so the caller has to use the same numbering as StatusCode.getCode(), which is what the
     * insert adapter writes.
     */
    @Override
    public Object updateGatewayOtaStatus(final String gatewayUuid, final int otaStatusCode, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = DeviceDaoImpl.this.__preparedStmtOfUpdateGatewayOtaStatus.acquire();
                _stmt.bindLong(1, (long) otaStatusCode);
                if (gatewayUuid == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, gatewayUuid);
                }
                DeviceDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    DeviceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DeviceDaoImpl.this.__db.endTransaction();
                    DeviceDaoImpl.this.__preparedStmtOfUpdateGatewayOtaStatus.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Sets online_status for one gateway using the same converter as the insert adapter. A null
     * converter result sets NULL.
     */
    @Override
    public Object updateGatewayOnlineStatus(final String gatewayUuid, final NDDevice.OnlineStatus status, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = DeviceDaoImpl.this.__preparedStmtOfUpdateGatewayOnlineStatus.acquire();
                String _tmp2 = DeviceDaoImpl.this.converters.onlineStatusToString(status);
                if (_tmp2 == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, _tmp2);
                }
                if (gatewayUuid == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, gatewayUuid);
                }
                DeviceDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    DeviceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DeviceDaoImpl.this.__db.endTransaction();
                    DeviceDaoImpl.this.__preparedStmtOfUpdateGatewayOnlineStatus.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Replaces the whole usb_eth value of one gateway with the converted list. Nothing is merged
     * with the list already stored.
     */
    @Override
    public Object updateGatewayUsbEthernet(final String gatewayUuid, final List<Usb2Ethernet> usbEth, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = DeviceDaoImpl.this.__preparedStmtOfUpdateGatewayUsbEthernet.acquire();
                String _tmp = DeviceDaoImpl.this.converters.usb2EthernetListToString(usbEth);
                if (_tmp == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, _tmp);
                }
                if (gatewayUuid == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, gatewayUuid);
                }
                DeviceDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    DeviceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DeviceDaoImpl.this.__db.endTransaction();
                    DeviceDaoImpl.this.__preparedStmtOfUpdateGatewayUsbEthernet.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Uses the statement held in __preparedStmtOfUpdateAccessoryAttribute, with latestInfo in
     * position 1, accessoryUuid in 2 and hostUuid in 3.
     */
    @Override
    public Object updateAccessoryLatestInfo(final String latestInfo, final String accessoryUuid, final String hostUuid, Continuation<? super Unit> continuation) {
        // Each null argument binds SQL NULL at its own position rather than being skipped, so
        // positions stay fixed.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = DeviceDaoImpl.this.__preparedStmtOfUpdateAccessoryAttribute.acquire();
                if (latestInfo == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, latestInfo);
                }
                if (accessoryUuid == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, accessoryUuid);
                }
                if (hostUuid == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindString(3, hostUuid);
                }
                DeviceDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    DeviceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DeviceDaoImpl.this.__db.endTransaction();
                    DeviceDaoImpl.this.__preparedStmtOfUpdateAccessoryAttribute.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Binds only the status and the accessory uuid; the host is not bound, so the statement's own
     * conditions decide how many rows match.
     */
    @Override
    public Object updateAccessoryOnlineStatus(final String uuid, final NDDevice.OnlineStatus status, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = DeviceDaoImpl.this.__preparedStmtOfUpdateAccessoryStatus.acquire();
                String _tmp2 = DeviceDaoImpl.this.converters.onlineStatusToString(status);
                if (_tmp2 == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, _tmp2);
                }
                if (uuid == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, uuid);
                }
                DeviceDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    DeviceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DeviceDaoImpl.this.__db.endTransaction();
                    DeviceDaoImpl.this.__preparedStmtOfUpdateAccessoryStatus.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Removes one gateway by uuid in its own transaction. Paired with deleteAccessoriesByHost,
     * this makes two separate transactions, so an observer may see the state between them.
     */
    @Override
    public Object deleteGateway(final String uuid, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = DeviceDaoImpl.this.__preparedStmtOfDeleteGateway.acquire();
                if (uuid == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, uuid);
                }
                DeviceDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    DeviceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DeviceDaoImpl.this.__db.endTransaction();
                    DeviceDaoImpl.this.__preparedStmtOfDeleteGateway.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Deletes by accessory uuid alone, with the uuid bound at position 1.
     */
    @Override
    public Object deleteAccessory(final String uuid, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = DeviceDaoImpl.this.__preparedStmtOfDeleteAccessory.acquire();
                if (uuid == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, uuid);
                }
                DeviceDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    DeviceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DeviceDaoImpl.this.__db.endTransaction();
                    DeviceDaoImpl.this.__preparedStmtOfDeleteAccessory.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Deletes the accessories of one host, with hostUuid at position 1. A null hostUuid binds
     * NULL.
     */
    @Override
    public Object deleteAccessoriesByHost(final String hostUuid, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = DeviceDaoImpl.this.__preparedStmtOfDeleteAccessoriesByHost.acquire();
                if (hostUuid == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, hostUuid);
                }
                DeviceDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    DeviceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DeviceDaoImpl.this.__db.endTransaction();
                    DeviceDaoImpl.this.__preparedStmtOfDeleteAccessoriesByHost.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Takes no arguments, so the acquired statement runs unchanged inside its own transaction.
     */
    @Override
    public Object deleteAllGateways(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = DeviceDaoImpl.this.__preparedStmtOfDeleteAllGateways.acquire();
                DeviceDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    DeviceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DeviceDaoImpl.this.__db.endTransaction();
                    DeviceDaoImpl.this.__preparedStmtOfDeleteAllGateways.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Counterpart of deleteAllGateways for accessories. Calling both commits in two transactions,
     * not one.
     */
    @Override
    public Object deleteAllAccessories(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = DeviceDaoImpl.this.__preparedStmtOfDeleteAllAccessories.acquire();
                DeviceDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    DeviceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DeviceDaoImpl.this.__db.endTransaction();
                    DeviceDaoImpl.this.__preparedStmtOfDeleteAllAccessories.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Reads one gateway by uuid. The query is bound on the caller's thread and run through
     * CoroutinesRoom.execute outside a transaction. No match gives null, and if several rows
     * matched, only the first would be returned.
     */
    @Override
    public Object getGateway(String uuid, Continuation<? super GatewayInfo> continuation) {
        // The pooled query is released in the finally block after its single run, so it is not
        // reused after this call.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM gateway WHERE uuid = ?", 1);
        if (uuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uuid);
        }
        // The cancellation signal lets Room stop the running query when the calling coroutine is
        // cancelled.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<GatewayInfo>() {
            @Override
            public GatewayInfo call() throws Exception {
                Integer _value;
                Boolean _tmpIsApModeEnabled;
                Integer _value6;
                Boolean _tmpIsApModeModifying;
                Integer _value7;
                Boolean _tmpIsWifiModifying;
                // Runs when execute dispatches the callable, on Room's executor rather than the
                // caller's thread.
                Cursor _cursor = DBUtil.query(DeviceDaoImpl.this.__db, _statement, false, null);
                try {
                    // SELECT * is read by column name. getColumnIndexOrThrow fails at once if a
                    // listed column is missing, instead of reading the wrong field.
                    int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
                    int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                    int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
                    int _cursorIndexOfFirm = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_version");
                    int _cursorIndexOfApMode = CursorUtil.getColumnIndexOrThrow(_cursor, "is_apmode_enabled");
                    int _cursorIndexOfPw = CursorUtil.getColumnIndexOrThrow(_cursor, "ap_mode_password");
                    int _cursorIndexOfPostal = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
                    int _cursorIndexOfLoc = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
                    int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
                    int _cursorIndexOfNetwork2 = CursorUtil.getColumnIndexOrThrow(_cursor, "active_network");
                    int _cursorIndexOfNetworkPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "network_priority");
                    int _cursorIndexOfApModeModifying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_apmode_modifying");
                    int _cursorIndexOfWifiModifying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_wifi_modifying");
                    int _cursorIndexOfOtaStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ota_status");
                    int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_index");
                    int _cursorIndexOfFetchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_time");
                    int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
                    int _cursorIndexOfUsbEth = CursorUtil.getColumnIndexOrThrow(_cursor, "usb_eth");
                    GatewayInfo _result = null;
                    // moveToFirst is false on an empty result, which leaves _result null.
                    if (_cursor.moveToFirst()) {
                        String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _value10 = _cursor.isNull(_cursorIndexOfModel) ? null : _cursor.getString(_cursorIndexOfModel);
                        NDDeviceModel _tmpModel = DeviceDaoImpl.this.converters.stringToDeviceModel(_value10);
                        String _value11 = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
                        NDDevice.OnlineStatus _tmpOnlineStatus = DeviceDaoImpl.this.converters.stringToOnlineStatus(_value11);
                        String _tmpProfileId2 = _cursor.isNull(_cursorIndexOfProfileId) ? null : _cursor.getString(_cursorIndexOfProfileId);
                        String _tmpPid2 = _cursor.isNull(_cursorIndexOfPid) ? null : _cursor.getString(_cursorIndexOfPid);
                        String _tmpNetwork2 = _cursor.isNull(_cursorIndexOfNetwork) ? null : _cursor.getString(_cursorIndexOfNetwork);
                        String _tmpFwVer2 = _cursor.isNull(_cursorIndexOfFirm) ? null : _cursor.getString(_cursorIndexOfFirm);
                        // Stored flags are read as integers: 0 gives false, any other integer
                        // gives true, and NULL gives null.
                        if (_cursor.isNull(_cursorIndexOfApMode)) {
                            _value = null;
                        } else {
                            _value = Integer.valueOf(_cursor.getInt(_cursorIndexOfApMode));
                        }
                        if (_value == null) {
                            _tmpIsApModeEnabled = null;
                        } else {
                            _tmpIsApModeEnabled = Boolean.valueOf(_value.intValue() != 0);
                        }
                        String _tmpApPw2 = _cursor.isNull(_cursorIndexOfPw) ? null : _cursor.getString(_cursorIndexOfPw);
                        String _tmpPostal2 = _cursor.isNull(_cursorIndexOfPostal) ? null : _cursor.getString(_cursorIndexOfPostal);
                        String _tmpLoc2 = _cursor.isNull(_cursorIndexOfLoc) ? null : _cursor.getString(_cursorIndexOfLoc);
                        String _tmpCity2 = _cursor.isNull(_cursorIndexOfCity) ? null : _cursor.getString(_cursorIndexOfCity);
                        String _tmpLat2 = _cursor.isNull(_cursorIndexOfLat) ? null : _cursor.getString(_cursorIndexOfLat);
                        String _tmpLng2 = _cursor.isNull(_cursorIndexOfLng) ? null : _cursor.getString(_cursorIndexOfLng);
                        String _tmpRssi2 = _cursor.isNull(_cursorIndexOfRssi) ? null : _cursor.getString(_cursorIndexOfRssi);
                        // active_network and network_priority use the private enum parsers. Stored
                        // text other than the known names throws here and fails the whole read.
                        NDGateway.ActiveNetwork _tmpActiveNetwork = DeviceDaoImpl.this.__NDGateway_ActiveNetwork_stringToEnum(_cursor.getString(_cursorIndexOfNetwork2));
                        NDGateway.NetworkPriority _tmpNetworkPriority = DeviceDaoImpl.this.__NDGateway_NetworkPriority_stringToEnum(_cursor.getString(_cursorIndexOfNetworkPriority));
                        if (_cursor.isNull(_cursorIndexOfApModeModifying)) {
                            _value6 = null;
                        } else {
                            _value6 = Integer.valueOf(_cursor.getInt(_cursorIndexOfApModeModifying));
                        }
                        if (_value6 == null) {
                            _tmpIsApModeModifying = null;
                        } else {
                            _tmpIsApModeModifying = Boolean.valueOf(_value6.intValue() != 0);
                        }
                        if (_cursor.isNull(_cursorIndexOfWifiModifying)) {
                            _value7 = null;
                        } else {
                            _value7 = Integer.valueOf(_cursor.getInt(_cursorIndexOfWifiModifying));
                        }
                        if (_value7 == null) {
                            _tmpIsWifiModifying = null;
                        } else {
                            _tmpIsWifiModifying = Boolean.valueOf(_value7.intValue() != 0);
                        }
                        Integer _value8 = _cursor.isNull(_cursorIndexOfOtaStatus) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfOtaStatus));
                        // ota_status goes through converters.intToStatusCode. What a NULL or
                        // unknown code yields depends on that converter.
                        StatusCode _tmpOtaStatus = DeviceDaoImpl.this.converters.intToStatusCode(_value8);
                        Integer _tmpOrder = _cursor.isNull(_cursorIndexOfOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfOrder));
                        Long _tmpFetchTime2 = _cursor.isNull(_cursorIndexOfFetchTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfFetchTime));
                        String _value2 = _cursor.isNull(_cursorIndexOfWeather) ? null : _cursor.getString(_cursorIndexOfWeather);
                        GatewayWeatherInfo _tmpWeather = DeviceDaoImpl.this.converters.stringToWeatherInfo(_value2);
                        String _value3 = _cursor.isNull(_cursorIndexOfUsbEth) ? null : _cursor.getString(_cursorIndexOfUsbEth);
                        List<Usb2Ethernet> _tmpUsbEth2 = DeviceDaoImpl.this.converters.stringToUsb2EthernetList(_value3);
                        _result = new GatewayInfo(_tmpUuid, _tmpName, _tmpModel, _tmpOnlineStatus, _tmpProfileId2, _tmpPid2, _tmpNetwork2, _tmpFwVer2, _tmpIsApModeEnabled, _tmpApPw2, _tmpPostal2, _tmpLoc2, _tmpCity2, _tmpLat2, _tmpLng2, _tmpRssi2, _tmpActiveNetwork, _tmpNetworkPriority, _tmpIsApModeModifying, _tmpIsWifiModifying, _tmpOtaStatus, _tmpOrder, _tmpFetchTime2, _tmpWeather, _tmpUsbEth2);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Release after close returns the query to Room's pool for later acquire
                    // calls.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns every gateway row paired with its accessories. The gateway cursor is read twice:
     * once to collect uuids, and once, after the accessory relation helper has loaded the
     * accessories for those uuids, to build CachedGateway items. There is no ORDER BY, so the list
     * order is whatever SQLite returns.
     */
    @Override
    public Object getCachedGateways(Continuation<? super List<CachedGateway>> continuation) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `gateway`.`uuid` AS `uuid`, `gateway`.`name` AS `name`, `gateway`.`model` AS `model`, `gateway`.`online_status` AS `online_status`, `gateway`.`profile_id` AS `profile_id`, `gateway`.`pid` AS `pid`, `gateway`.`network` AS `network`, `gateway`.`firmware_version` AS `firmware_version`, `gateway`.`is_apmode_enabled` AS `is_apmode_enabled`, `gateway`.`ap_mode_password` AS `ap_mode_password`, `gateway`.`postal_code` AS `postal_code`, `gateway`.`location_key` AS `location_key`, `gateway`.`city` AS `city`, `gateway`.`latitude` AS `latitude`, `gateway`.`longitude` AS `longitude`, `gateway`.`rssi` AS `rssi`, `gateway`.`active_network` AS `active_network`, `gateway`.`network_priority` AS `network_priority`, `gateway`.`is_apmode_modifying` AS `is_apmode_modifying`, `gateway`.`is_wifi_modifying` AS `is_wifi_modifying`, `gateway`.`ota_status` AS `ota_status`, `gateway`.`order_index` AS `order_index`, `gateway`.`fetch_time` AS `fetch_time`, `gateway`.`weather` AS `weather`, `gateway`.`usb_eth` AS `usb_eth` FROM gateway", 0);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<CachedGateway>>() {
            @Override
            public List<CachedGateway> call() throws Exception {
                // true lets Room copy the result into memory if needed. The cursor is rewound and
                // walked twice, and the relation query runs between the two passes.
                Cursor _cursor = DBUtil.query(DeviceDaoImpl.this.__db, _statement, true, null);
                try {
                    // Holds one empty list for each distinct gateway uuid. A uuid seen twice keeps
                    // its first list, so both rows would share the same accessory list.
                    ArrayMap<String, ArrayList<AccessoryInfo>> _collectionAccessory = new ArrayMap<>();
                    while (_cursor.moveToNext()) {
                        String _key = _cursor.getString(0);
                        if (_collectionAccessory.get(_key) == null) {
                            _collectionAccessory.put(_key, new ArrayList<>());
                        }
                    }
                    // Rewinds to before the first row so that the second loop's moveToNext starts
                    // at row 0 again.
                    _cursor.moveToPosition(-1);
                    // Loads accessories for every collected uuid before the second pass, filling
                    // each list in place.
                    DeviceDaoImpl.this.__fetchRelationshipaccessoryAsappDeviceModelsRoomAccessoryInfo(_collectionAccessory);
                    // Sized by the row count, since each gateway row yields exactly one
                    // CachedGateway.
                    ArrayList<CachedGateway> _result3 = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        GatewayInfo _tmpGatewayInfo;
                        // A row whose 25 columns are all NULL gives a null GatewayInfo rather than
                        // an object full of nulls. The CachedGateway is still added.
                        if (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24)) {
                            _tmpGatewayInfo = null;
                        } else {
                            String _tmpUuid = _cursor.isNull(0) ? null : _cursor.getString(0);
                            String _tmpName = _cursor.isNull(1) ? null : _cursor.getString(1);
                            String _value2 = _cursor.isNull(2) ? null : _cursor.getString(2);
                            NDDeviceModel _tmpModel = DeviceDaoImpl.this.converters.stringToDeviceModel(_value2);
                            String _value3 = _cursor.isNull(3) ? null : _cursor.getString(3);
                            NDDevice.OnlineStatus _tmpOnlineStatus = DeviceDaoImpl.this.converters.stringToOnlineStatus(_value3);
                            String _tmpProfileId = _cursor.isNull(4) ? null : _cursor.getString(4);
                            String _tmpPid = _cursor.isNull(5) ? null : _cursor.getString(5);
                            String _tmpNetwork = _cursor.isNull(6) ? null : _cursor.getString(6);
                            String _tmpFwVer = _cursor.isNull(7) ? null : _cursor.getString(7);
                            Integer _value = _cursor.isNull(8) ? null : Integer.valueOf(_cursor.getInt(8));
                            Boolean _tmpIsApModeEnabled = _value == null ? null : Boolean.valueOf(_value.intValue() != 0);
                            String _tmpApPw = _cursor.isNull(9) ? null : _cursor.getString(9);
                            String _tmpPostal = _cursor.isNull(10) ? null : _cursor.getString(10);
                            String _tmpLoc = _cursor.isNull(11) ? null : _cursor.getString(11);
                            String _tmpCity = _cursor.isNull(12) ? null : _cursor.getString(12);
                            String _tmpLat = _cursor.isNull(13) ? null : _cursor.getString(13);
                            String _tmpLng = _cursor.isNull(14) ? null : _cursor.getString(14);
                            String _tmpRssi = _cursor.isNull(15) ? null : _cursor.getString(15);
                            NDGateway.ActiveNetwork _tmpActiveNetwork = DeviceDaoImpl.this.__NDGateway_ActiveNetwork_stringToEnum(_cursor.getString(16));
                            NDGateway.NetworkPriority _tmpNetworkPriority = DeviceDaoImpl.this.__NDGateway_NetworkPriority_stringToEnum(_cursor.getString(17));
                            Integer _value4 = _cursor.isNull(18) ? null : Integer.valueOf(_cursor.getInt(18));
                            Boolean _tmpIsApModeModifying = _value4 == null ? null : Boolean.valueOf(_value4.intValue() != 0);
                            Integer _value5 = _cursor.isNull(19) ? null : Integer.valueOf(_cursor.getInt(19));
                            Boolean _tmpIsWifiModifying = _value5 == null ? null : Boolean.valueOf(_value5.intValue() != 0);
                            Integer _value6 = _cursor.isNull(20) ? null : Integer.valueOf(_cursor.getInt(20));
                            StatusCode _tmpOtaStatus = DeviceDaoImpl.this.converters.intToStatusCode(_value6);
                            Integer _tmpOrder = _cursor.isNull(21) ? null : Integer.valueOf(_cursor.getInt(21));
                            Long _tmpFetchTime2 = _cursor.isNull(22) ? null : Long.valueOf(_cursor.getLong(22));
                            String _value7 = _cursor.isNull(23) ? null : _cursor.getString(23);
                            GatewayWeatherInfo _tmpWeather = DeviceDaoImpl.this.converters.stringToWeatherInfo(_value7);
                            String _value8 = _cursor.isNull(24) ? null : _cursor.getString(24);
                            List<Usb2Ethernet> _tmpUsbEth = DeviceDaoImpl.this.converters.stringToUsb2EthernetList(_value8);
                            _tmpGatewayInfo = new GatewayInfo(_tmpUuid, _tmpName, _tmpModel, _tmpOnlineStatus, _tmpProfileId, _tmpPid, _tmpNetwork, _tmpFwVer, _tmpIsApModeEnabled, _tmpApPw, _tmpPostal, _tmpLoc, _tmpCity, _tmpLat, _tmpLng, _tmpRssi, _tmpActiveNetwork, _tmpNetworkPriority, _tmpIsApModeModifying, _tmpIsWifiModifying, _tmpOtaStatus, _tmpOrder, _tmpFetchTime2, _tmpWeather, _tmpUsbEth);
                        }
                        // The accessory list is looked up by the same column 0 value that built
                        // the map in the first pass.
                        String _tmpKey = _cursor.getString(0);
                        ArrayList<AccessoryInfo> _tmpAccessoriesCollection = _collectionAccessory.get(_tmpKey);
                        // A missing list falls back to a new empty list, so the accessories passed
                        // to CachedGateway are never null.
                        if (_tmpAccessoriesCollection == null) {
                            _tmpAccessoriesCollection = new ArrayList<>();
                        }
                        CachedGateway _item = new CachedGateway(_tmpGatewayInfo, _tmpAccessoriesCollection);
                        _result3.add(_item);
                    }
                    return _result3;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Reads one accessory by uuid alone, with the same single-row handling as getGateway: no row
     * gives null, and only the first of several matches is used.
     */
    @Override
    public Object getAccessory(String uuid, Continuation<? super AccessoryInfo> continuation) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accessory WHERE uuid = ?", 1);
        if (uuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uuid);
        }
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<AccessoryInfo>() {
            @Override
            public AccessoryInfo call() throws Exception {
                Cursor _cursor = DBUtil.query(DeviceDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfHostUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "host_uuid");
                    int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
                    int _cursorIndexOfAttribute = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute");
                    int _cursorIndexOfLatestInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_info");
                    int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_index");
                    int _cursorIndexOfFetchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_time");
                    AccessoryInfo _result2 = null;
                    if (_cursor.moveToFirst()) {
                        String _tmpHostUuid = _cursor.isNull(_cursorIndexOfHostUuid) ? null : _cursor.getString(_cursorIndexOfHostUuid);
                        String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _value2 = _cursor.isNull(_cursorIndexOfModel) ? null : _cursor.getString(_cursorIndexOfModel);
                        NDDeviceModel _tmpModel = DeviceDaoImpl.this.converters.stringToDeviceModel(_value2);
                        String _value3 = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
                        NDDevice.OnlineStatus _tmpOnlineStatus = DeviceDaoImpl.this.converters.stringToOnlineStatus(_value3);
                        String _tmpAttribute2 = _cursor.isNull(_cursorIndexOfAttribute) ? null : _cursor.getString(_cursorIndexOfAttribute);
                        String _tmpLatestInfo2 = _cursor.isNull(_cursorIndexOfLatestInfo) ? null : _cursor.getString(_cursorIndexOfLatestInfo);
                        Integer _tmpOrder = _cursor.isNull(_cursorIndexOfOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfOrder));
                        Long _tmpFetchTime = _cursor.isNull(_cursorIndexOfFetchTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfFetchTime));
                        _result2 = new AccessoryInfo(_tmpHostUuid, _tmpUuid, _tmpName, _tmpModel, _tmpOnlineStatus, _tmpAttribute2, _tmpLatestInfo2, _tmpOrder, _tmpFetchTime);
                    }
                    return _result2;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Reads one accessory matching both host uuid and uuid. A null argument binds NULL, which an =
     * comparison never matches, so the result is then null.
     */
    @Override
    public Object getAccessoryByHostAndUuid(String hostUuid, String uuid, Continuation<? super AccessoryInfo> continuation) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accessory WHERE host_uuid = ? AND uuid = ?", 2);
        if (hostUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, hostUuid);
        }
        if (uuid == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, uuid);
        }
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<AccessoryInfo>() {
            @Override
            public AccessoryInfo call() throws Exception {
                Cursor _cursor = DBUtil.query(DeviceDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfHostUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "host_uuid");
                    int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
                    int _cursorIndexOfAttribute = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute");
                    int _cursorIndexOfLatestInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_info");
                    int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_index");
                    int _cursorIndexOfFetchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_time");
                    AccessoryInfo _result2 = null;
                    if (_cursor.moveToFirst()) {
                        String _tmpHostUuid = _cursor.isNull(_cursorIndexOfHostUuid) ? null : _cursor.getString(_cursorIndexOfHostUuid);
                        String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _value2 = _cursor.isNull(_cursorIndexOfModel) ? null : _cursor.getString(_cursorIndexOfModel);
                        NDDeviceModel _tmpModel = DeviceDaoImpl.this.converters.stringToDeviceModel(_value2);
                        String _value3 = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
                        NDDevice.OnlineStatus _tmpOnlineStatus = DeviceDaoImpl.this.converters.stringToOnlineStatus(_value3);
                        String _tmpAttribute2 = _cursor.isNull(_cursorIndexOfAttribute) ? null : _cursor.getString(_cursorIndexOfAttribute);
                        String _tmpLatestInfo2 = _cursor.isNull(_cursorIndexOfLatestInfo) ? null : _cursor.getString(_cursorIndexOfLatestInfo);
                        Integer _tmpOrder = _cursor.isNull(_cursorIndexOfOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfOrder));
                        Long _tmpFetchTime = _cursor.isNull(_cursorIndexOfFetchTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfFetchTime));
                        _result2 = new AccessoryInfo(_tmpHostUuid, _tmpUuid, _tmpName, _tmpModel, _tmpOnlineStatus, _tmpAttribute2, _tmpLatestInfo2, _tmpOrder, _tmpFetchTime);
                    }
                    return _result2;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the accessories of one host, each paired with its gateway through the gateway
     * relation helper. The cursor is walked twice around that call, as in getCachedGateways.
     */
    @Override
    public Object getAccessoriesByHost(String hostUuid, Continuation<? super List<CachedAccessory>> continuation) {
        // order_index IS NULL is 0 for rows with an order and 1 for rows without, so ordered rows
        // come first, then fetch_time, then uuid. order_index itself is not a sort key: A(order 2,
        // fetch 50), B(no order, fetch 10) and C(order 1, fetch 70) come back as A, C, B. SQLite
        // sorts NULL fetch_time first.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accessory WHERE host_uuid = ? ORDER BY order_index IS NULL, fetch_time, uuid", 1);
        if (hostUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, hostUuid);
        }
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<CachedAccessory>>() {
            @Override
            public List<CachedAccessory> call() throws Exception {
                AccessoryInfo _tmpAccessoryInfo;
                Cursor _cursor = DBUtil.query(DeviceDaoImpl.this.__db, _statement, true, null);
                try {
                    int _cursorIndexOfHostUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "host_uuid");
                    int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
                    int _cursorIndexOfAttribute = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute");
                    int _cursorIndexOfLatestInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_info");
                    int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_index");
                    int _cursorIndexOfFetchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_time");
                    // Keys are the distinct host uuids, with null values. The relation helper
                    // replaces each value with the matching GatewayInfo.
                    ArrayMap<String, GatewayInfo> _collectionGateway = new ArrayMap<>();
                    while (_cursor.moveToNext()) {
                        // Duplicate host uuids collapse to one key, so the gateway is looked up
                        // once however many accessories share it.
                        _collectionGateway.put(_cursor.getString(_cursorIndexOfHostUuid), null);
                    }
                    _cursor.moveToPosition(-1);
                    // After this call each key maps to its GatewayInfo, or stays null if no
                    // gateway has that uuid.
                    DeviceDaoImpl.this.__fetchRelationshipgatewayAsappDeviceModelsRoomGatewayInfo(_collectionGateway);
                    ArrayList<CachedAccessory> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // A row with all nine columns NULL gives a null AccessoryInfo. The item is
                        // still added with its gateway.
                        if (_cursor.isNull(_cursorIndexOfHostUuid) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfModel) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfAttribute) && _cursor.isNull(_cursorIndexOfLatestInfo) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfFetchTime)) {
                            _tmpAccessoryInfo = null;
                        } else {
                            String _tmpHostUuid = _cursor.isNull(_cursorIndexOfHostUuid) ? null : _cursor.getString(_cursorIndexOfHostUuid);
                            String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                            String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                            String _value4 = _cursor.isNull(_cursorIndexOfModel) ? null : _cursor.getString(_cursorIndexOfModel);
                            NDDeviceModel _tmpModel = DeviceDaoImpl.this.converters.stringToDeviceModel(_value4);
                            String _value5 = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
                            NDDevice.OnlineStatus _tmpOnlineStatus = DeviceDaoImpl.this.converters.stringToOnlineStatus(_value5);
                            String _tmpAttribute2 = _cursor.isNull(_cursorIndexOfAttribute) ? null : _cursor.getString(_cursorIndexOfAttribute);
                            String _tmpLatestInfo2 = _cursor.isNull(_cursorIndexOfLatestInfo) ? null : _cursor.getString(_cursorIndexOfLatestInfo);
                            Integer _tmpOrder = _cursor.isNull(_cursorIndexOfOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfOrder));
                            Long _tmpFetchTime = _cursor.isNull(_cursorIndexOfFetchTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfFetchTime));
                            _tmpAccessoryInfo = new AccessoryInfo(_tmpHostUuid, _tmpUuid, _tmpName, _tmpModel, _tmpOnlineStatus, _tmpAttribute2, _tmpLatestInfo2, _tmpOrder, _tmpFetchTime);
                        }
                        String _key = _cursor.getString(_cursorIndexOfHostUuid);
                        // A host with no gateway row keeps its null placeholder, so the
                        // CachedAccessory carries a null gateway.
                        GatewayInfo _tmpGatewayInfo = _collectionGateway.get(_key);
                        CachedAccessory _item2 = new CachedAccessory(_tmpAccessoryInfo, _tmpGatewayInfo);
                        _result.add(_item2);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * LiveData version of getAccessoriesByHost with a longer sort. The query is bound once here
     * and rerun on every invalidation, so the bound host uuid stays fixed for the life of the
     * LiveData.
     */
    @Override
    public LiveData<List<CachedAccessory>> observeAccessoriesByHost(String hostUuid) {
        // Rows with an order come first, then the sort uses model, name, fetch_time and uuid. As
        // in getAccessoriesByHost, the order_index value itself is not compared.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accessory WHERE host_uuid = ? ORDER BY order_index IS NULL, model, name, fetch_time, uuid", 1);
        if (hostUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, hostUuid);
        }
        // Both tables are watched because each item carries its gateway, so a change to a gateway
        // row reruns the query even when no accessory changed. false means each run happens
        // outside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"gateway", "accessory"}, false, new Callable<List<CachedAccessory>>() {
            @Override
            public List<CachedAccessory> call() throws Exception {
                AccessoryInfo _tmpAccessoryInfo;
                Cursor _cursor = DBUtil.query(DeviceDaoImpl.this.__db, _statement, true, null);
                try {
                    int _cursorIndexOfHostUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "host_uuid");
                    int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
                    int _cursorIndexOfAttribute = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute");
                    int _cursorIndexOfLatestInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_info");
                    int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_index");
                    int _cursorIndexOfFetchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_time");
                    ArrayMap<String, GatewayInfo> _collectionGateway = new ArrayMap<>();
                    while (_cursor.moveToNext()) {
                        _collectionGateway.put(_cursor.getString(_cursorIndexOfHostUuid), null);
                    }
                    _cursor.moveToPosition(-1);
                    DeviceDaoImpl.this.__fetchRelationshipgatewayAsappDeviceModelsRoomGatewayInfo(_collectionGateway);
                    ArrayList<CachedAccessory> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        if (_cursor.isNull(_cursorIndexOfHostUuid) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfModel) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfAttribute) && _cursor.isNull(_cursorIndexOfLatestInfo) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfFetchTime)) {
                            _tmpAccessoryInfo = null;
                        } else {
                            String _tmpHostUuid = _cursor.isNull(_cursorIndexOfHostUuid) ? null : _cursor.getString(_cursorIndexOfHostUuid);
                            String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                            String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                            String _value4 = _cursor.isNull(_cursorIndexOfModel) ? null : _cursor.getString(_cursorIndexOfModel);
                            NDDeviceModel _tmpModel = DeviceDaoImpl.this.converters.stringToDeviceModel(_value4);
                            String _value5 = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
                            NDDevice.OnlineStatus _tmpOnlineStatus = DeviceDaoImpl.this.converters.stringToOnlineStatus(_value5);
                            String _tmpAttribute2 = _cursor.isNull(_cursorIndexOfAttribute) ? null : _cursor.getString(_cursorIndexOfAttribute);
                            String _tmpLatestInfo2 = _cursor.isNull(_cursorIndexOfLatestInfo) ? null : _cursor.getString(_cursorIndexOfLatestInfo);
                            Integer _tmpOrder = _cursor.isNull(_cursorIndexOfOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfOrder));
                            Long _tmpFetchTime = _cursor.isNull(_cursorIndexOfFetchTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfFetchTime));
                            _tmpAccessoryInfo = new AccessoryInfo(_tmpHostUuid, _tmpUuid, _tmpName, _tmpModel, _tmpOnlineStatus, _tmpAttribute2, _tmpLatestInfo2, _tmpOrder, _tmpFetchTime);
                        }
                        String _key = _cursor.getString(_cursorIndexOfHostUuid);
                        GatewayInfo _tmpGatewayInfo = _collectionGateway.get(_key);
                        CachedAccessory _item2 = new CachedAccessory(_tmpAccessoryInfo, _tmpGatewayInfo);
                        _result.add(_item2);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is released only when the callable is finalized, not after each
            // run, because every invalidation reuses the same bound statement.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Observes one accessory by host uuid and uuid. It emits null when no row matches and reruns
     * only when the accessory table changes.
     */
    @Override
    public LiveData<AccessoryInfo> observeAccessoryByHostAndUuid(String hostUuid, String uuid) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accessory WHERE host_uuid = ? AND uuid = ?", 2);
        if (hostUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, hostUuid);
        }
        if (uuid == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, uuid);
        }
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"accessory"}, false, new Callable<AccessoryInfo>() {
            @Override
            public AccessoryInfo call() throws Exception {
                Cursor _cursor = DBUtil.query(DeviceDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfHostUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "host_uuid");
                    int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
                    int _cursorIndexOfAttribute = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute");
                    int _cursorIndexOfLatestInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_info");
                    int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_index");
                    int _cursorIndexOfFetchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_time");
                    AccessoryInfo _result2 = null;
                    if (_cursor.moveToFirst()) {
                        String _tmpHostUuid = _cursor.isNull(_cursorIndexOfHostUuid) ? null : _cursor.getString(_cursorIndexOfHostUuid);
                        String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _value2 = _cursor.isNull(_cursorIndexOfModel) ? null : _cursor.getString(_cursorIndexOfModel);
                        NDDeviceModel _tmpModel = DeviceDaoImpl.this.converters.stringToDeviceModel(_value2);
                        String _value3 = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
                        NDDevice.OnlineStatus _tmpOnlineStatus = DeviceDaoImpl.this.converters.stringToOnlineStatus(_value3);
                        String _tmpAttribute2 = _cursor.isNull(_cursorIndexOfAttribute) ? null : _cursor.getString(_cursorIndexOfAttribute);
                        String _tmpLatestInfo2 = _cursor.isNull(_cursorIndexOfLatestInfo) ? null : _cursor.getString(_cursorIndexOfLatestInfo);
                        Integer _tmpOrder = _cursor.isNull(_cursorIndexOfOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfOrder));
                        Long _tmpFetchTime = _cursor.isNull(_cursorIndexOfFetchTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfFetchTime));
                        _result2 = new AccessoryInfo(_tmpHostUuid, _tmpUuid, _tmpName, _tmpModel, _tmpOnlineStatus, _tmpAttribute2, _tmpLatestInfo2, _tmpOrder, _tmpFetchTime);
                    }
                    return _result2;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Observes all gateways, sorted like getAccessoriesByHost: rows with an order first, then
     * fetch_time, then uuid. Columns are read by position 0 to 24, matching the aliased select
     * list.
     */
    @Override
    public LiveData<List<GatewayInfo>> observeGateways() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `gateway`.`uuid` AS `uuid`, `gateway`.`name` AS `name`, `gateway`.`model` AS `model`, `gateway`.`online_status` AS `online_status`, `gateway`.`profile_id` AS `profile_id`, `gateway`.`pid` AS `pid`, `gateway`.`network` AS `network`, `gateway`.`firmware_version` AS `firmware_version`, `gateway`.`is_apmode_enabled` AS `is_apmode_enabled`, `gateway`.`ap_mode_password` AS `ap_mode_password`, `gateway`.`postal_code` AS `postal_code`, `gateway`.`location_key` AS `location_key`, `gateway`.`city` AS `city`, `gateway`.`latitude` AS `latitude`, `gateway`.`longitude` AS `longitude`, `gateway`.`rssi` AS `rssi`, `gateway`.`active_network` AS `active_network`, `gateway`.`network_priority` AS `network_priority`, `gateway`.`is_apmode_modifying` AS `is_apmode_modifying`, `gateway`.`is_wifi_modifying` AS `is_wifi_modifying`, `gateway`.`ota_status` AS `ota_status`, `gateway`.`order_index` AS `order_index`, `gateway`.`fetch_time` AS `fetch_time`, `gateway`.`weather` AS `weather`, `gateway`.`usb_eth` AS `usb_eth` FROM gateway ORDER BY order_index IS NULL, fetch_time, uuid", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"gateway"}, false, new Callable<List<GatewayInfo>>() {
            @Override
            public List<GatewayInfo> call() throws Exception {
                Boolean _tmpApModeModifying;
                Boolean _tmpIsWifiModifying;
                Cursor _cursor = DBUtil.query(DeviceDaoImpl.this.__db, _statement, false, null);
                try {
                    ArrayList<GatewayInfo> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Holds the usb_eth text. It is reset to null for each row and set only
                        // when column 24 is not NULL, so one row's value cannot carry into the
                        // next.
                        String _value = null;
                        String _tmpUuid = _cursor.isNull(0) ? null : _cursor.getString(0);
                        String _tmpName = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String _value2 = _cursor.isNull(2) ? null : _cursor.getString(2);
                        NDDeviceModel _tmpModel = DeviceDaoImpl.this.converters.stringToDeviceModel(_value2);
                        String _value3 = _cursor.isNull(3) ? null : _cursor.getString(3);
                        NDDevice.OnlineStatus _tmpOnlineStatus = DeviceDaoImpl.this.converters.stringToOnlineStatus(_value3);
                        String _tmpProfileId = _cursor.isNull(4) ? null : _cursor.getString(4);
                        String _tmpPid = _cursor.isNull(5) ? null : _cursor.getString(5);
                        String _tmpNetwork = _cursor.isNull(6) ? null : _cursor.getString(6);
                        String _tmpFwVer = _cursor.isNull(7) ? null : _cursor.getString(7);
                        Integer _value4 = _cursor.isNull(8) ? null : Integer.valueOf(_cursor.getInt(8));
                        Boolean _tmpIsApModeEnabled = _value4 == null ? null : Boolean.valueOf(_value4.intValue() != 0);
                        String _tmpApPw = _cursor.isNull(9) ? null : _cursor.getString(9);
                        String _tmpPostal = _cursor.isNull(10) ? null : _cursor.getString(10);
                        String _tmpLoc = _cursor.isNull(11) ? null : _cursor.getString(11);
                        String _tmpCity = _cursor.isNull(12) ? null : _cursor.getString(12);
                        String _tmpLat = _cursor.isNull(13) ? null : _cursor.getString(13);
                        String _tmpLng = _cursor.isNull(14) ? null : _cursor.getString(14);
                        String _tmpRssi = _cursor.isNull(15) ? null : _cursor.getString(15);
                        NDGateway.ActiveNetwork _tmpActiveNetwork = DeviceDaoImpl.this.__NDGateway_ActiveNetwork_stringToEnum(_cursor.getString(16));
                        NDGateway.NetworkPriority _tmpNetworkPriority = DeviceDaoImpl.this.__NDGateway_NetworkPriority_stringToEnum(_cursor.getString(17));
                        Integer _value5 = _cursor.isNull(18) ? null : Integer.valueOf(_cursor.getInt(18));
                        if (_value5 == null) {
                            _tmpApModeModifying = null;
                        } else {
                            _tmpApModeModifying = Boolean.valueOf(_value5.intValue() != 0);
                        }
                        Integer _value6 = _cursor.isNull(19) ? null : Integer.valueOf(_cursor.getInt(19));
                        if (_value6 == null) {
                            _tmpIsWifiModifying = null;
                        } else {
                            _tmpIsWifiModifying = Boolean.valueOf(_value6.intValue() != 0);
                        }
                        Integer _value7 = _cursor.isNull(20) ? null : Integer.valueOf(_cursor.getInt(20));
                        StatusCode _tmpOtaStatus = DeviceDaoImpl.this.converters.intToStatusCode(_value7);
                        Integer _tmpOrder = _cursor.isNull(21) ? null : Integer.valueOf(_cursor.getInt(21));
                        Long _tmpFetchTime = _cursor.isNull(22) ? null : Long.valueOf(_cursor.getLong(22));
                        String _value8 = _cursor.isNull(23) ? null : _cursor.getString(23);
                        GatewayWeatherInfo _tmpWeather = DeviceDaoImpl.this.converters.stringToWeatherInfo(_value8);
                        if (!_cursor.isNull(24)) {
                            _value = _cursor.getString(24);
                        }
                        _result.add(new GatewayInfo(_tmpUuid, _tmpName, _tmpModel, _tmpOnlineStatus, _tmpProfileId, _tmpPid, _tmpNetwork, _tmpFwVer, _tmpIsApModeEnabled, _tmpApPw, _tmpPostal, _tmpLoc, _tmpCity, _tmpLat, _tmpLng, _tmpRssi, _tmpActiveNetwork, _tmpNetworkPriority, _tmpApModeModifying, _tmpIsWifiModifying, _tmpOtaStatus, _tmpOrder, _tmpFetchTime, _tmpWeather, DeviceDaoImpl.this.converters.stringToUsb2EthernetList(_value)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * LiveData version of getGateway, rerun when the gateway table changes. It emits null while no
     * row has the uuid.
     */
    @Override
    public LiveData<GatewayInfo> observeGateway(String uuid) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM gateway WHERE uuid = ?", 1);
        if (uuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uuid);
        }
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"gateway"}, false, new Callable<GatewayInfo>() {
            @Override
            public GatewayInfo call() throws Exception {
                Integer _value2;
                Boolean _tmpIsApModeEnabled;
                Integer _value5;
                Boolean _tmpIsApModeModifying;
                Integer _value6;
                Boolean _tmpIsWifiModifying;
                Cursor _cursor = DBUtil.query(DeviceDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
                    int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                    int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
                    int _cursorIndexOfFirm = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_version");
                    int _cursorIndexOfApMode = CursorUtil.getColumnIndexOrThrow(_cursor, "is_apmode_enabled");
                    int _cursorIndexOfPw = CursorUtil.getColumnIndexOrThrow(_cursor, "ap_mode_password");
                    int _cursorIndexOfPostal = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
                    int _cursorIndexOfLoc = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
                    int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
                    int _cursorIndexOfNetwork2 = CursorUtil.getColumnIndexOrThrow(_cursor, "active_network");
                    int _cursorIndexOfNetworkPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "network_priority");
                    int _cursorIndexOfApModeModifying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_apmode_modifying");
                    int _cursorIndexOfWifiModifying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_wifi_modifying");
                    int _cursorIndexOfOtaStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ota_status");
                    int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order_index");
                    int _cursorIndexOfFetchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_time");
                    int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
                    int _cursorIndexOfUsbEth = CursorUtil.getColumnIndexOrThrow(_cursor, "usb_eth");
                    GatewayInfo _result = null;
                    if (_cursor.moveToFirst()) {
                        String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _value10 = _cursor.isNull(_cursorIndexOfModel) ? null : _cursor.getString(_cursorIndexOfModel);
                        NDDeviceModel _tmpModel = DeviceDaoImpl.this.converters.stringToDeviceModel(_value10);
                        String _value11 = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
                        NDDevice.OnlineStatus _tmpOnlineStatus = DeviceDaoImpl.this.converters.stringToOnlineStatus(_value11);
                        String _tmpProfileId2 = _cursor.isNull(_cursorIndexOfProfileId) ? null : _cursor.getString(_cursorIndexOfProfileId);
                        String _tmpPid2 = _cursor.isNull(_cursorIndexOfPid) ? null : _cursor.getString(_cursorIndexOfPid);
                        String _tmpNetwork2 = _cursor.isNull(_cursorIndexOfNetwork) ? null : _cursor.getString(_cursorIndexOfNetwork);
                        String _tmpFwVer2 = _cursor.isNull(_cursorIndexOfFirm) ? null : _cursor.getString(_cursorIndexOfFirm);
                        if (_cursor.isNull(_cursorIndexOfApMode)) {
                            _value2 = null;
                        } else {
                            _value2 = Integer.valueOf(_cursor.getInt(_cursorIndexOfApMode));
                        }
                        if (_value2 == null) {
                            _tmpIsApModeEnabled = null;
                        } else {
                            _tmpIsApModeEnabled = Boolean.valueOf(_value2.intValue() != 0);
                        }
                        String _tmpApPw2 = _cursor.isNull(_cursorIndexOfPw) ? null : _cursor.getString(_cursorIndexOfPw);
                        String _tmpPostal2 = _cursor.isNull(_cursorIndexOfPostal) ? null : _cursor.getString(_cursorIndexOfPostal);
                        String _tmpLoc2 = _cursor.isNull(_cursorIndexOfLoc) ? null : _cursor.getString(_cursorIndexOfLoc);
                        String _tmpCity2 = _cursor.isNull(_cursorIndexOfCity) ? null : _cursor.getString(_cursorIndexOfCity);
                        String _tmpLat2 = _cursor.isNull(_cursorIndexOfLat) ? null : _cursor.getString(_cursorIndexOfLat);
                        String _tmpLng2 = _cursor.isNull(_cursorIndexOfLng) ? null : _cursor.getString(_cursorIndexOfLng);
                        String _tmpRssi2 = _cursor.isNull(_cursorIndexOfRssi) ? null : _cursor.getString(_cursorIndexOfRssi);
                        NDGateway.ActiveNetwork _tmpActiveNetwork = DeviceDaoImpl.this.__NDGateway_ActiveNetwork_stringToEnum(_cursor.getString(_cursorIndexOfNetwork2));
                        NDGateway.NetworkPriority _tmpNetworkPriority = DeviceDaoImpl.this.__NDGateway_NetworkPriority_stringToEnum(_cursor.getString(_cursorIndexOfNetworkPriority));
                        if (_cursor.isNull(_cursorIndexOfApModeModifying)) {
                            _value5 = null;
                        } else {
                            _value5 = Integer.valueOf(_cursor.getInt(_cursorIndexOfApModeModifying));
                        }
                        if (_value5 == null) {
                            _tmpIsApModeModifying = null;
                        } else {
                            _tmpIsApModeModifying = Boolean.valueOf(_value5.intValue() != 0);
                        }
                        if (_cursor.isNull(_cursorIndexOfWifiModifying)) {
                            _value6 = null;
                        } else {
                            _value6 = Integer.valueOf(_cursor.getInt(_cursorIndexOfWifiModifying));
                        }
                        if (_value6 == null) {
                            _tmpIsWifiModifying = null;
                        } else {
                            _tmpIsWifiModifying = Boolean.valueOf(_value6.intValue() != 0);
                        }
                        Integer _value7 = _cursor.isNull(_cursorIndexOfOtaStatus) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfOtaStatus));
                        StatusCode _tmpOtaStatus = DeviceDaoImpl.this.converters.intToStatusCode(_value7);
                        Integer _tmpOrder = _cursor.isNull(_cursorIndexOfOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfOrder));
                        Long _tmpFetchTime2 = _cursor.isNull(_cursorIndexOfFetchTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfFetchTime));
                        String _value4 = _cursor.isNull(_cursorIndexOfWeather) ? null : _cursor.getString(_cursorIndexOfWeather);
                        GatewayWeatherInfo _tmpWeather = DeviceDaoImpl.this.converters.stringToWeatherInfo(_value4);
                        String _value3 = _cursor.isNull(_cursorIndexOfUsbEth) ? null : _cursor.getString(_cursorIndexOfUsbEth);
                        List<Usb2Ethernet> _tmpUsbEth = DeviceDaoImpl.this.converters.stringToUsb2EthernetList(_value3);
                        _result = new GatewayInfo(_tmpUuid, _tmpName, _tmpModel, _tmpOnlineStatus, _tmpProfileId2, _tmpPid2, _tmpNetwork2, _tmpFwVer2, _tmpIsApModeEnabled, _tmpApPw2, _tmpPostal2, _tmpLoc2, _tmpCity2, _tmpLat2, _tmpLng2, _tmpRssi2, _tmpActiveNetwork, _tmpNetworkPriority, _tmpIsApModeModifying, _tmpIsWifiModifying, _tmpOtaStatus, _tmpOrder, _tmpFetchTime2, _tmpWeather, _tmpUsbEth);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Flow of one accessory's online status by uuid, re-queried when the accessory table changes.
     * The flow emits null when no row matches; a row with a NULL status passes null to the
     * converter.
     */
    @Override
    public Flow<NDDevice.OnlineStatus> observeAccessoryOnlineStatus(String uuid) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT online_status FROM accessory WHERE uuid = ?", 1);
        _statement.bindString(1, uuid);
        // false runs each query outside a transaction, and the array names the tables whose
        // changes trigger a new query.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"accessory"}, new Callable<NDDevice.OnlineStatus>() {
            @Override
            public NDDevice.OnlineStatus call() throws Exception {
                String _result;
                Cursor _cursor = DBUtil.query(DeviceDaoImpl.this.__db, _statement, false, null);
                try {
                    NDDevice.OnlineStatus _tmpOnlineStatus = null;
                    // Only the first row is read; no row leaves the status null.
                    if (_cursor.moveToFirst()) {
                        if (!_cursor.isNull(0)) {
                            _result = _cursor.getString(0);
                        } else {
                            _result = null;
                        }
                        _tmpOnlineStatus = DeviceDaoImpl.this.converters.stringToOnlineStatus(_result);
                    }
                    return _tmpOnlineStatus;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled query once the Flow's callable is finalized, for the same reason
            // as in the LiveData methods.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
