/*
 * Supplies the open helper, the invalidation tracker and the DAO accessors for the app's local
 * Room store. createOpenHelper wires a RoomOpenHelper delegate, which Room calls when a file is
 * created, opened, migrated or validated. The delegate creates, drops, opens and validates the
 * tables and records the schema identity. Each DAO accessor builds one instance lazily on first
 * request and shares it across threads. clearAllTables empties every table in one transaction and
 * then compacts the file, and it refuses to run on the main thread.
 */
package io.mirilin.ecogenie.storage.db;

import app.device.dao.AccessoryDao;
import app.device.dao.AccessoryDaoImpl;
import app.device.dao.AccountDao;
import app.device.dao.AccountDaoImpl;
import app.device.dao.DeviceDaoImpl;
import app.device.dao.EventDao;
import app.device.dao.EventDaoImpl;
import app.device.dao.GalbeRoDao;
import app.device.dao.GalbeRoDaoImpl;
import app.device.dao.SearchHistoryDao;
import app.device.dao.SearchHistoryDaoImpl;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.mirilin.ecogenie.storage.db.dao.DeviceDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database over the seven account, device, event, search, channel and power-history tables at
 * schema version 16, in the form of CachedDatabase_Impl. Older files reach version 16 through the
 * migrations given to the builder; validation then checks every table against its entity.
 */
public final class EcogenieDatabase_Impl extends EcogenieDatabase {
  /**
   * Cached DAO instances. They are volatile so a thread that reads a non-null reference outside
   * the lock sees a fully constructed object, which the double-checked accessors below rely on.
   */
  public volatile AccountDaoImpl _accountDao;

  public volatile DeviceDaoImpl _deviceDao;

  public volatile AccessoryDaoImpl _accessoryDao;

  public volatile EventDaoImpl _eventDao;

  public volatile SearchHistoryDaoImpl _searchHistoryDao;

  public volatile GalbeRoDaoImpl _galbeRoDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper compares version 16 with the version stored in the file to choose between
    // creating, migrating or plainly opening. The first string passed after the delegate equals
    // the identity_hash written into room_master_table in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(16) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every CREATE uses IF NOT EXISTS, so a file that already holds some of these tables keeps
        // them untouched. Each column list here must stay identical to what onValidateSchema
        // expects, or opening fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `account` (`id` TEXT NOT NULL, `email` TEXT NOT NULL, `name` TEXT NOT NULL, `oauth_token` TEXT NOT NULL, `refresh_token` TEXT NOT NULL, `pic` TEXT, `uuid` TEXT NOT NULL, `gateway_hint` INTEGER NOT NULL DEFAULT 1, `accessory_hint` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`id`))");
        // gateway has a single-column key on uuid. Apart from uuid, name, model and online_status,
        // only ota_status is NOT NULL, and the rest accept null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gateway` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `model` TEXT NOT NULL, `online_status` TEXT NOT NULL, `profile_id` TEXT, `pid` TEXT, `network` TEXT, `firmware_version` TEXT, `is_apmode_enabled` INTEGER, `ap_mode_password` TEXT, `postal_code` TEXT, `location_key` TEXT, `city` TEXT, `latitude` TEXT, `longitude` TEXT, `rssi` TEXT, `active_network` TEXT, `network_priority` TEXT, `is_apmode_modifying` INTEGER, `is_wifi_modifying` INTEGER, `ota_status` INTEGER NOT NULL, `order_index` INTEGER, `fetch_time` INTEGER, `weather` TEXT, `usb_eth` TEXT, PRIMARY KEY(`uuid`))");
        // Composite key on host_uuid and uuid: the same accessory uuid may appear once under each
        // host, but not twice under one host.
        db.execSQL("CREATE TABLE IF NOT EXISTS `accessory` (`host_uuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `model` TEXT NOT NULL, `online_status` TEXT NOT NULL, `attribute` TEXT, `latest_info` TEXT, `order_index` INTEGER, `fetch_time` INTEGER, PRIMARY KEY(`host_uuid`, `uuid`))");
        // A row is unique per device_uuid, scope and trigger_at. A second event for the same
        // device and scope at the same time violates the key even if gateway_uuid differs.
        db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`device_uuid` TEXT NOT NULL, `gateway_uuid` TEXT NOT NULL, `scope` TEXT NOT NULL, `model` TEXT NOT NULL, `trigger_at` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `event_value` TEXT, `event_parameter` TEXT, PRIMARY KEY(`device_uuid`, `scope`, `trigger_at`))");
        // COLLATE NOCASE on the key makes keywords that differ only in ASCII letter case the same
        // key. For example, Fan and fan cannot both be stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`keyword` TEXT NOT NULL COLLATE NOCASE, `search_at` INTEGER NOT NULL, PRIMARY KEY(`keyword`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pwd_channels` (`device_uuid` TEXT NOT NULL, `channel_id` INTEGER NOT NULL, `channel_category` TEXT NOT NULL, `channel_number` TEXT NOT NULL, `channel_name` TEXT, PRIMARY KEY(`device_uuid`, `channel_id`))");
        // Keyed on uuid, scope and timestamp, so host_uuid does not take part in uniqueness.
        db.execSQL("CREATE TABLE IF NOT EXISTS `power_history` (`uuid` TEXT NOT NULL, `host_uuid` TEXT NOT NULL, `scope` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `value` TEXT, `is_completed` INTEGER NOT NULL, PRIMARY KEY(`uuid`, `scope`, `timestamp`))");
        // room_master_table stores the schema identity that RoomOpenHelper reads on later opens to
        // detect a file built from a different schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps the table at one row even if this statement runs
        // again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4932d828f5f2119a8b6bec7fe02191d2')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // These drops run when Room falls back to a destructive migration. Room then recreates the
        // tables through createAllTables.
        db.execSQL("DROP TABLE IF EXISTS `account`");
        db.execSQL("DROP TABLE IF EXISTS `gateway`");
        db.execSQL("DROP TABLE IF EXISTS `accessory`");
        db.execSQL("DROP TABLE IF EXISTS `event`");
        db.execSQL("DROP TABLE IF EXISTS `search_history`");
        db.execSQL("DROP TABLE IF EXISTS `pwd_channels`");
        db.execSQL("DROP TABLE IF EXISTS `power_history`");
        // mCallbacks holds callbacks registered on the builder. It may be null when none were
        // added, hence the guard.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Listeners are told after all seven tables are gone, so they observe an empty schema.
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only for a newly created file, after createAllTables has built the tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is assigned first, so the tracker setup and the callbacks that follow work
        // through this open connection.
        mDatabase = db;
        // Prepares invalidation tracking on this connection before the callbacks run, so writes
        // they make can be observed.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run in registration order.
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops full-text-search sync triggers before any migration step alters tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected description of each table and compares it with TableInfo.read on the
      // live file. The first mismatch returns a failed result showing both forms, and the tables
      // after it are not checked. RoomOpenHelper rejects a failed result, so opening does not
      // proceed.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(9);
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0
        // meaning outside the key) and default value. Here id is the only key column, at position
        // 1.
        _columnsAccount.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("oauth_token", new TableInfo.Column("oauth_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("refresh_token", new TableInfo.Column("refresh_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("pic", new TableInfo.Column("pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default 1 must match DEFAULT 1 in the CREATE statement, since a column whose stored
        // default differs makes the table compare unequal.
        _columnsAccount.put("gateway_hint", new TableInfo.Column("gateway_hint", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("accessory_hint", new TableInfo.Column("accessory_hint", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared for any of the seven tables, so each expected
        // set is empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccount = new TableInfo("account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        // Reads the columns, keys and indices actually present in the file under that table name.
        final TableInfo _existingAccount = TableInfo.read(db, "account");
        if (! _infoAccount.equals(_existingAccount)) {
          // The message names the table and its entity class, followed by the expected and found
          // descriptions, so a mismatch can be located from the log alone.
          return new RoomOpenHelper.ValidationResult(false, "account(io.mirilin.ecogenie.storage.db.data.AccountInfo).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        // Each map's capacity equals its table's column count: 25 here, 9 for account and
        // accessory, 8 for event, 2 for search_history, 5 for pwd_channels and 6 for
        // power_history.
        final HashMap<String, TableInfo.Column> _columnsGateway = new HashMap<String, TableInfo.Column>(25);
        _columnsGateway.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("online_status", new TableInfo.Column("online_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("profile_id", new TableInfo.Column("profile_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("pid", new TableInfo.Column("pid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("network", new TableInfo.Column("network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("firmware_version", new TableInfo.Column("firmware_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("is_apmode_enabled", new TableInfo.Column("is_apmode_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("ap_mode_password", new TableInfo.Column("ap_mode_password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("postal_code", new TableInfo.Column("postal_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("location_key", new TableInfo.Column("location_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("rssi", new TableInfo.Column("rssi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("active_network", new TableInfo.Column("active_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("network_priority", new TableInfo.Column("network_priority", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("is_apmode_modifying", new TableInfo.Column("is_apmode_modifying", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("is_wifi_modifying", new TableInfo.Column("is_wifi_modifying", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("ota_status", new TableInfo.Column("ota_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("order_index", new TableInfo.Column("order_index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("fetch_time", new TableInfo.Column("fetch_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("weather", new TableInfo.Column("weather", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGateway.put("usb_eth", new TableInfo.Column("usb_eth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGateway = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGateway = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGateway = new TableInfo("gateway", _columnsGateway, _foreignKeysGateway, _indicesGateway);
        final TableInfo _existingGateway = TableInfo.read(db, "gateway");
        if (! _infoGateway.equals(_existingGateway)) {
          return new RoomOpenHelper.ValidationResult(false, "gateway(io.mirilin.ecogenie.storage.db.data.GatewayInfo).\n"
                  + " Expected:\n" + _infoGateway + "\n"
                  + " Found:\n" + _existingGateway);
        }
        final HashMap<String, TableInfo.Column> _columnsAccessory = new HashMap<String, TableInfo.Column>(9);
        // Positions 1 and 2 give the key order host_uuid then uuid, matching PRIMARY
        // KEY(host_uuid, uuid). Swapping them fails validation even with the same columns.
        _columnsAccessory.put("host_uuid", new TableInfo.Column("host_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("online_status", new TableInfo.Column("online_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("attribute", new TableInfo.Column("attribute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("latest_info", new TableInfo.Column("latest_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("order_index", new TableInfo.Column("order_index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessory.put("fetch_time", new TableInfo.Column("fetch_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccessory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccessory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccessory = new TableInfo("accessory", _columnsAccessory, _foreignKeysAccessory, _indicesAccessory);
        final TableInfo _existingAccessory = TableInfo.read(db, "accessory");
        if (! _infoAccessory.equals(_existingAccessory)) {
          return new RoomOpenHelper.ValidationResult(false, "accessory(io.mirilin.ecogenie.storage.db.data.AccessoryInfo).\n"
                  + " Expected:\n" + _infoAccessory + "\n"
                  + " Found:\n" + _existingAccessory);
        }
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(8);
        // Worked example: device_uuid at position 1, scope at 2 and trigger_at at 3 reproduce
        // PRIMARY KEY(device_uuid, scope, trigger_at). gateway_uuid and model are required, but
        // position 0 leaves them outside the key.
        _columnsEvent.put("device_uuid", new TableInfo.Column("device_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("gateway_uuid", new TableInfo.Column("gateway_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("scope", new TableInfo.Column("scope", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("trigger_at", new TableInfo.Column("trigger_at", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("event_value", new TableInfo.Column("event_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("event_parameter", new TableInfo.Column("event_parameter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(db, "event");
        if (! _infoEvent.equals(_existingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "event(io.mirilin.ecogenie.storage.db.data.NDEventInfo).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(2);
        // No collation is among these column arguments. NOCASE on keyword is set only by the
        // CREATE statement.
        _columnsSearchHistory.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("search_at", new TableInfo.Column("search_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(db, "search_history");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "search_history(io.mirilin.ecogenie.storage.db.data.SearchHistoryInfo).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsPwdChannels = new HashMap<String, TableInfo.Column>(5);
        _columnsPwdChannels.put("device_uuid", new TableInfo.Column("device_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // channel_id is the INTEGER second key column, so each device's channels are keyed by
        // device_uuid plus channel_id.
        _columnsPwdChannels.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPwdChannels.put("channel_category", new TableInfo.Column("channel_category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPwdChannels.put("channel_number", new TableInfo.Column("channel_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPwdChannels.put("channel_name", new TableInfo.Column("channel_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPwdChannels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPwdChannels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPwdChannels = new TableInfo("pwd_channels", _columnsPwdChannels, _foreignKeysPwdChannels, _indicesPwdChannels);
        final TableInfo _existingPwdChannels = TableInfo.read(db, "pwd_channels");
        if (! _infoPwdChannels.equals(_existingPwdChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "pwd_channels(io.mirilin.ecogenie.storage.db.data.GalbeRoInfo).\n"
                  + " Expected:\n" + _infoPwdChannels + "\n"
                  + " Found:\n" + _existingPwdChannels);
        }
        final HashMap<String, TableInfo.Column> _columnsPowerHistory = new HashMap<String, TableInfo.Column>(6);
        // Positions 1 to 3 on uuid, scope and timestamp match the CREATE statement. host_uuid is
        // required but outside the key, so one reading cannot be stored under two hosts.
        _columnsPowerHistory.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPowerHistory.put("host_uuid", new TableInfo.Column("host_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPowerHistory.put("scope", new TableInfo.Column("scope", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPowerHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPowerHistory.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPowerHistory.put("is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPowerHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPowerHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPowerHistory = new TableInfo("power_history", _columnsPowerHistory, _foreignKeysPowerHistory, _indicesPowerHistory);
        final TableInfo _existingPowerHistory = TableInfo.read(db, "power_history");
        if (! _infoPowerHistory.equals(_existingPowerHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "power_history(io.mirilin.ecogenie.storage.db.data.PowerHistory).\n"
                  + " Expected:\n" + _infoPowerHistory + "\n"
                  + " Found:\n" + _existingPowerHistory);
        }
        // Reached only when all seven tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4932d828f5f2119a8b6bec7fe02191d2", "628529001ba9f0f27a2a5d1ba106f04f");
    // Takes the context and file name from the builder's configuration and installs the
    // delegate-backed callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper comes from the factory configured on the builder, so this class does not fix
    // which SQLite helper implementation opens the file.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no shadow tables and no views, so each tracked table
    // invalidates only its own observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names listed here must match the table names used in queries. A write to any of them
    // notifies observers of that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "account","gateway","accessory","event","search_history","pwd_channels","power_history");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, before getWritableDatabase can open the file.
    super.assertNotMainThread();
    // Obtaining the writable database may open the file first, which can run the create, migrate
    // and open callbacks above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The seven deletes commit together, because setTransactionSuccessful is reached only after
      // the last one. A failure part way leaves every table unchanged.
      super.beginTransaction();
      // The order of the deletes does not matter, since no foreign keys link these tables.
      _db.execSQL("DELETE FROM `account`");
      _db.execSQL("DELETE FROM `gateway`");
      _db.execSQL("DELETE FROM `accessory`");
      _db.execSQL("DELETE FROM `event`");
      _db.execSQL("DELETE FROM `search_history`");
      _db.execSQL("DELETE FROM `pwd_channels`");
      _db.execSQL("DELETE FROM `power_history`");
      super.setTransactionSuccessful();
    } finally {
      // finally guarantees the transaction ends even when a DELETE throws, so the connection is
      // not left inside an open transaction.
      super.endTransaction();
      // A full checkpoint writes the write-ahead log back into the main file. The cursor is closed
      // at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so compaction is skipped while an enclosing
      // transaction is still open. The rows are still deleted, but the file is not shrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each of the six DAO interfaces maps to an empty list, so none of them requires a type
    // converter from the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AccountDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DeviceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AccessoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EventDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SearchHistoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GalbeRoDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty set: no auto-migration spec classes need to be supplied.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so this list adds no steps to the upgrade path.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  /**
   * Double-checked locking. The unsynchronized read serves the common case, and the re-check under
   * the lock stops two threads that both saw null from creating two instances. Each accessor below
   * repeats this with its own field.
   */
  @Override
  public AccountDao accountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      // All six accessors lock on this, so first-time creation of different DAOs is serialized,
      // while reads of already cached instances never wait.
      synchronized(this) {
        if(_accountDao == null) {
          // The DAO receives this database, so every query it runs goes through the open helper
          // and the invalidation tracker set up above.
          _accountDao = new AccountDaoImpl(this);
        }
        return _accountDao;
      }
    }
  }

  @Override
  public DeviceDao deviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDaoImpl(this);
        }
        return _deviceDao;
      }
    }
  }

  /**
   * Declared as AccessoryDao and backed by the instance cached in _accessoryDao.
   */
  @Override
  public AccessoryDao gatewayDao() {
    if (_accessoryDao != null) {
      return _accessoryDao;
    } else {
      synchronized(this) {
        if(_accessoryDao == null) {
          _accessoryDao = new AccessoryDaoImpl(this);
        }
        return _accessoryDao;
      }
    }
  }

  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDaoImpl(this);
        }
        return _eventDao;
      }
    }
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  @Override
  public GalbeRoDao galbeRoDao() {
    if (_galbeRoDao != null) {
      return _galbeRoDao;
    } else {
      synchronized(this) {
        if(_galbeRoDao == null) {
          _galbeRoDao = new GalbeRoDaoImpl(this);
        }
        return _galbeRoDao;
      }
    }
  }
}
