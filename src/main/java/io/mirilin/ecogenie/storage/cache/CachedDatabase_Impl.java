/*
 * Opens and checks the SQLite cache database behind CachedDatabase. It creates ten tables at
 * schema version 1, checks an existing file's tables against the expected column layout, registers
 * the table names with the invalidation tracker, and hands out ten lazily built DAO instances. The
 * open helper's delegate drives the lifecycle: createAllTables on first creation, onCreate
 * callbacks after that, onValidateSchema on open, onOpen to store the connection and start change
 * tracking, and dropAllTables on a destructive migration. The table list is repeated in create,
 * drop, validate, tracker and clearAllTables, so all five must change together when a table is
 * added or renamed.
 */
package io.mirilin.ecogenie.storage.cache;

import app.cache.dao.DeviceCardCacheDao;
import app.cache.dao.DeviceCardCacheDao_Impl;
import app.cache.dao.GatewayExchangedKeyDao;
import app.cache.dao.GatewayExchangedKeyDao_Impl;
import app.cache.dao.GatewayNetworkStatusDao;
import app.cache.dao.GatewayNetworkStatusDao_Impl;
import app.cache.dao.HomePostCacheDao;
import app.cache.dao.HomePostCacheDao_Impl;
import app.cache.dao.HomePostDao_Impl;
import app.cache.dao.MyServiceDao;
import app.cache.dao.MyServiceDao_Impl;
import app.cache.dao.SearchPostDao;
import app.cache.dao.SearchPostDao_Impl;
import app.cache.dao.ServiceDao;
import app.cache.dao.ServiceDao_Impl;
import app.cache.dao.ServiceDetailDao;
import app.cache.dao.ServiceDetailDao_Impl;
import app.cache.dao.VideoDao_Impl;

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

import io.mirilin.ecogenie.storage.cache.dao.HomePostDao;
import io.mirilin.ecogenie.storage.cache.dao.VideoDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database that Room's open machinery and the superclass's DAO accessors call into. Its
 * only own state is the ten cached DAO fields; the connection and the callback list come from the
 * superclass.
 */
public final class CachedDatabase_Impl extends CachedDatabase {
  /**
   * Each DAO field starts null and is set at most once, by its getter below. Volatile lets the
   * getter's unlocked fast-path read see a fully built DAO that another thread published under the
   * lock.
   */
  public volatile HomePostDao_Impl _homePostDao;

  public volatile SearchPostDao_Impl _searchPostDao;

  public volatile DeviceCardCacheDao_Impl _deviceCardCacheDao;

  public volatile HomePostCacheDao_Impl _homePostCacheDao;

  public volatile GatewayNetworkStatusDao_Impl _gatewayNetworkStatusDao;

  public volatile VideoDao_Impl _videoDao;

  public volatile GatewayExchangedKeyDao_Impl _gatewayExchangedKeyDao;

  public volatile ServiceDao_Impl _serviceDao;

  public volatile ServiceDetailDao_Impl _serviceDetailDao;

  public volatile MyServiceDao_Impl _myServiceDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) fixes the schema version at 1. Because getAutoMigrations is empty, moving to a
    // higher version needs a Migration passed in through the configuration or a destructive
    // fallback.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row. For example, after ids
        // 1 to 5 are inserted and row 5 is deleted, the next insert gets 6, not 5.
        db.execSQL("CREATE TABLE IF NOT EXISTS `home_post` (`post_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_post` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL)");
        // The text key uuid is required while cache_data may be NULL, so a row can exist for a
        // uuid with no cached payload.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device_card_cache` (`uuid` TEXT NOT NULL, `cache_data` TEXT, PRIMARY KEY(`uuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `home_post_cache` (`postId` TEXT NOT NULL, `cache_data` TEXT, PRIMARY KEY(`postId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `device_net_status_cache` (`uuid` TEXT NOT NULL, `p2p_setting_result` INTEGER, `sta_setting_result` INTEGER, PRIMARY KEY(`uuid`))");
        // Composite key: the same video_id may appear under different host and camera pairs. A row
        // is unique only for the full triple (host_uuid, camera_uuid, video_id).
        db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`host_uuid` TEXT NOT NULL, `camera_uuid` TEXT NOT NULL, `video_id` TEXT NOT NULL, `video_url` TEXT, `thumbnail_url` TEXT, `upload_at` INTEGER NOT NULL, `trigger_device_uuid` TEXT NOT NULL, `trigger_device_model` TEXT NOT NULL, `trigger_device_name` TEXT NOT NULL, PRIMARY KEY(`host_uuid`, `camera_uuid`, `video_id`))");
        // A gateway can hold several rows, one per key_id. Inserting the same (gateway_uuid,
        // key_id) pair twice conflicts on the composite key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gateway_exchanged_key` (`gateway_uuid` TEXT NOT NULL, `key_id` TEXT NOT NULL, `encrypt` TEXT NOT NULL, PRIMARY KEY(`gateway_uuid`, `key_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `service` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `summary` TEXT NOT NULL, `status` TEXT NOT NULL, `activate_page_url` TEXT, `activate_description` TEXT, `is_redirected` INTEGER, `permissions` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `service_detail` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `description` TEXT NOT NULL, `status` TEXT NOT NULL, `activate_page_url` TEXT, `activate_description` TEXT, `is_redirected` INTEGER, `thumbnails` TEXT NOT NULL, `images` TEXT NOT NULL, `permissions` TEXT NOT NULL, `info` TEXT NOT NULL, `category` TEXT NOT NULL, `language` TEXT NOT NULL, `privacy` TEXT, `faq` TEXT, PRIMARY KEY(`uuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `my_service` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `summary` TEXT NOT NULL, `status` TEXT NOT NULL, `activate_page_url` TEXT, `activate_description` TEXT, `is_redirected` INTEGER, `permissions` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // room_master_table stores the schema's identity hash. The string inserted on the next
        // line must equal the first hash passed to RoomOpenHelper below, which compares the stored
        // value each time the file is opened.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id, so running creation again
        // overwrites that row instead of failing on the key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '45658cf8b165ff7ad60eeb72f6f91421')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `home_post`");
        db.execSQL("DROP TABLE IF EXISTS `search_post`");
        db.execSQL("DROP TABLE IF EXISTS `device_card_cache`");
        db.execSQL("DROP TABLE IF EXISTS `home_post_cache`");
        db.execSQL("DROP TABLE IF EXISTS `device_net_status_cache`");
        db.execSQL("DROP TABLE IF EXISTS `video`");
        db.execSQL("DROP TABLE IF EXISTS `gateway_exchanged_key`");
        db.execSQL("DROP TABLE IF EXISTS `service`");
        db.execSQL("DROP TABLE IF EXISTS `service_detail`");
        db.execSQL("DROP TABLE IF EXISTS `my_service`");
        // mCallbacks is null when the database was built without callbacks. The loop indexes with
        // a size read once instead of using an iterator.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set before the tracker is initialised and before callbacks run. That
        // way, queries issued from an onOpen callback use this connection with change tracking
        // already installed.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Column arguments are name, declared type, notNull, primary-key position and default
        // value; position 0 means the column is outside the key. The map's initial size equals the
        // column count, two here.
        final HashMap<String, TableInfo.Column> _columnsHomePost = new HashMap<String, TableInfo.Column>(2);
        // post_id is marked notNull with key position 1, matching INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL in createAllTables.
        _columnsHomePost.put("post_id", new TableInfo.Column("post_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePost.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomePost = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomePost = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomePost = new TableInfo("home_post", _columnsHomePost, _foreignKeysHomePost, _indicesHomePost);
        // For a missing table, read returns a TableInfo with no columns, which cannot equal the
        // expected one. An absent table is therefore reported as a mismatch rather than throwing
        // here.
        final TableInfo _existingHomePost = TableInfo.read(db, "home_post");
        if (! _infoHomePost.equals(_existingHomePost)) {
          // The message names the table and its entity class and prints both layouts.
          // RoomOpenHelper turns a false result into an IllegalStateException that carries this
          // text.
          return new RoomOpenHelper.ValidationResult(false, "home_post(io.mirilin.ecogenie.storage.cache.data.PostInfo).\n"
                  + " Expected:\n" + _infoHomePost + "\n"
                  + " Found:\n" + _existingHomePost);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchPost = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchPost.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchPost.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchPost = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchPost = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchPost = new TableInfo("search_post", _columnsSearchPost, _foreignKeysSearchPost, _indicesSearchPost);
        final TableInfo _existingSearchPost = TableInfo.read(db, "search_post");
        if (! _infoSearchPost.equals(_existingSearchPost)) {
          return new RoomOpenHelper.ValidationResult(false, "search_post(io.mirilin.ecogenie.storage.cache.data.SearchPost).\n"
                  + " Expected:\n" + _infoSearchPost + "\n"
                  + " Found:\n" + _existingSearchPost);
        }
        final HashMap<String, TableInfo.Column> _columnsDeviceCardCache = new HashMap<String, TableInfo.Column>(2);
        _columnsDeviceCardCache.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // cache_data passes false for notNull because its CREATE statement has no NOT NULL.
        // Changing only one of the two makes validation fail.
        _columnsDeviceCardCache.put("cache_data", new TableInfo.Column("cache_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceCardCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceCardCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceCardCache = new TableInfo("device_card_cache", _columnsDeviceCardCache, _foreignKeysDeviceCardCache, _indicesDeviceCardCache);
        final TableInfo _existingDeviceCardCache = TableInfo.read(db, "device_card_cache");
        if (! _infoDeviceCardCache.equals(_existingDeviceCardCache)) {
          return new RoomOpenHelper.ValidationResult(false, "device_card_cache(io.mirilin.ecogenie.storage.cache.data.DeviceCardCacheInfo).\n"
                  + " Expected:\n" + _infoDeviceCardCache + "\n"
                  + " Found:\n" + _existingDeviceCardCache);
        }
        final HashMap<String, TableInfo.Column> _columnsHomePostCache = new HashMap<String, TableInfo.Column>(2);
        _columnsHomePostCache.put("postId", new TableInfo.Column("postId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePostCache.put("cache_data", new TableInfo.Column("cache_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomePostCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomePostCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomePostCache = new TableInfo("home_post_cache", _columnsHomePostCache, _foreignKeysHomePostCache, _indicesHomePostCache);
        final TableInfo _existingHomePostCache = TableInfo.read(db, "home_post_cache");
        if (! _infoHomePostCache.equals(_existingHomePostCache)) {
          return new RoomOpenHelper.ValidationResult(false, "home_post_cache(io.mirilin.ecogenie.storage.cache.data.HomePostCacheInfo).\n"
                  + " Expected:\n" + _infoHomePostCache + "\n"
                  + " Found:\n" + _existingHomePostCache);
        }
        final HashMap<String, TableInfo.Column> _columnsDeviceNetStatusCache = new HashMap<String, TableInfo.Column>(3);
        _columnsDeviceNetStatusCache.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Both result columns are nullable INTEGERs, so a row holding just a uuid validates and
        // reads back with NULL results.
        _columnsDeviceNetStatusCache.put("p2p_setting_result", new TableInfo.Column("p2p_setting_result", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceNetStatusCache.put("sta_setting_result", new TableInfo.Column("sta_setting_result", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceNetStatusCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceNetStatusCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceNetStatusCache = new TableInfo("device_net_status_cache", _columnsDeviceNetStatusCache, _foreignKeysDeviceNetStatusCache, _indicesDeviceNetStatusCache);
        final TableInfo _existingDeviceNetStatusCache = TableInfo.read(db, "device_net_status_cache");
        if (! _infoDeviceNetStatusCache.equals(_existingDeviceNetStatusCache)) {
          return new RoomOpenHelper.ValidationResult(false, "device_net_status_cache(io.mirilin.ecogenie.storage.cache.data.GatewayNetworkStatus).\n"
                  + " Expected:\n" + _infoDeviceNetStatusCache + "\n"
                  + " Found:\n" + _existingDeviceNetStatusCache);
        }
        final HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<String, TableInfo.Column>(9);
        // Key positions 1, 2 and 3 follow the order in PRIMARY KEY(host_uuid, camera_uuid,
        // video_id). Reordering the key in only one place changes the positions read back, and
        // validation fails.
        _columnsVideo.put("host_uuid", new TableInfo.Column("host_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("camera_uuid", new TableInfo.Column("camera_uuid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("upload_at", new TableInfo.Column("upload_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("trigger_device_uuid", new TableInfo.Column("trigger_device_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("trigger_device_model", new TableInfo.Column("trigger_device_model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("trigger_device_name", new TableInfo.Column("trigger_device_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideo = new TableInfo("video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
        final TableInfo _existingVideo = TableInfo.read(db, "video");
        if (! _infoVideo.equals(_existingVideo)) {
          return new RoomOpenHelper.ValidationResult(false, "video(io.mirilin.ecogenie.storage.cache.data.VideoInfo).\n"
                  + " Expected:\n" + _infoVideo + "\n"
                  + " Found:\n" + _existingVideo);
        }
        final HashMap<String, TableInfo.Column> _columnsGatewayExchangedKey = new HashMap<String, TableInfo.Column>(3);
        // Positions 1 and 2 mirror PRIMARY KEY(gateway_uuid, key_id); encrypt is outside the key
        // but still required.
        _columnsGatewayExchangedKey.put("gateway_uuid", new TableInfo.Column("gateway_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGatewayExchangedKey.put("key_id", new TableInfo.Column("key_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGatewayExchangedKey.put("encrypt", new TableInfo.Column("encrypt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGatewayExchangedKey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGatewayExchangedKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGatewayExchangedKey = new TableInfo("gateway_exchanged_key", _columnsGatewayExchangedKey, _foreignKeysGatewayExchangedKey, _indicesGatewayExchangedKey);
        final TableInfo _existingGatewayExchangedKey = TableInfo.read(db, "gateway_exchanged_key");
        if (! _infoGatewayExchangedKey.equals(_existingGatewayExchangedKey)) {
          return new RoomOpenHelper.ValidationResult(false, "gateway_exchanged_key(io.mirilin.ecogenie.storage.cache.data.GatewayExchangedKey).\n"
                  + " Expected:\n" + _infoGatewayExchangedKey + "\n"
                  + " Found:\n" + _existingGatewayExchangedKey);
        }
        // service and my_service declare the same nine columns but are validated separately, so
        // changing one entity's columns has no effect on the other table's check.
        final HashMap<String, TableInfo.Column> _columnsService = new HashMap<String, TableInfo.Column>(9);
        _columnsService.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsService.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsService.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsService.put("summary", new TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsService.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsService.put("activate_page_url", new TableInfo.Column("activate_page_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsService.put("activate_description", new TableInfo.Column("activate_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsService.put("is_redirected", new TableInfo.Column("is_redirected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsService.put("permissions", new TableInfo.Column("permissions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysService = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesService = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoService = new TableInfo("service", _columnsService, _foreignKeysService, _indicesService);
        final TableInfo _existingService = TableInfo.read(db, "service");
        if (! _infoService.equals(_existingService)) {
          return new RoomOpenHelper.ValidationResult(false, "service(io.mirilin.ecogenie.storage.cache.data.ServiceEntity).\n"
                  + " Expected:\n" + _infoService + "\n"
                  + " Found:\n" + _existingService);
        }
        // Sized for sixteen entries, one per column in the service_detail CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsServiceDetail = new HashMap<String, TableInfo.Column>(16);
        _columnsServiceDetail.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDetail.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDetail.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDetail.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDetail.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDetail.put("activate_page_url", new TableInfo.Column("activate_page_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDetail.put("activate_description", new TableInfo.Column("activate_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDetail.put("is_redirected", new TableInfo.Column("is_redirected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDetail.put("thumbnails", new TableInfo.Column("thumbnails", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDetail.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDetail.put("permissions", new TableInfo.Column("permissions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDetail.put("info", new TableInfo.Column("info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDetail.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDetail.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // privacy and faq are the only nullable TEXT columns of service_detail besides the two
        // activate_ fields.
        _columnsServiceDetail.put("privacy", new TableInfo.Column("privacy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDetail.put("faq", new TableInfo.Column("faq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceDetail = new TableInfo("service_detail", _columnsServiceDetail, _foreignKeysServiceDetail, _indicesServiceDetail);
        final TableInfo _existingServiceDetail = TableInfo.read(db, "service_detail");
        if (! _infoServiceDetail.equals(_existingServiceDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "service_detail(io.mirilin.ecogenie.storage.cache.data.ServiceDetailEntity).\n"
                  + " Expected:\n" + _infoServiceDetail + "\n"
                  + " Found:\n" + _existingServiceDetail);
        }
        final HashMap<String, TableInfo.Column> _columnsMyService = new HashMap<String, TableInfo.Column>(9);
        _columnsMyService.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyService.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyService.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyService.put("summary", new TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyService.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyService.put("activate_page_url", new TableInfo.Column("activate_page_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyService.put("activate_description", new TableInfo.Column("activate_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyService.put("is_redirected", new TableInfo.Column("is_redirected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyService.put("permissions", new TableInfo.Column("permissions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyService = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyService = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyService = new TableInfo("my_service", _columnsMyService, _foreignKeysMyService, _indicesMyService);
        final TableInfo _existingMyService = TableInfo.read(db, "my_service");
        if (! _infoMyService.equals(_existingMyService)) {
          return new RoomOpenHelper.ValidationResult(false, "my_service(io.mirilin.ecogenie.storage.cache.data.MyServiceEntity).\n"
                  + " Expected:\n" + _infoMyService + "\n"
                  + " Found:\n" + _existingMyService);
        }
        // Reached only after all ten tables matched; the null message signals success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "45658cf8b165ff7ad60eeb72f6f91421", "e44e56bd032cc0728af346187c84db86");
    // config.name becomes the database file name, and the callback links the open-time events
    // above to the helper the factory builds.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so each tracked name stands for itself and no view
    // expands into base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These ten names must match the real tables. InvalidationTracker rejects an observer on a
    // name that is not in this list.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "home_post","search_post","device_card_cache","home_post_cache","device_net_status_cache","video","gateway_exchanged_key","service","service_detail","my_service");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, the checkpoint and VACUUM below
    // block on disk I/O.
    super.assertNotMainThread();
    // Opens or reuses the writable connection; the whole clear goes through this one handle.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten DELETEs commit together. If one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls every table back.
      super.beginTransaction();
      // DELETE keeps tables and schema, unlike dropAllTables, so the next open still validates.
      // The AUTOINCREMENT counters for home_post and search_post live in sqlite_sequence and are
      // not reset by it.
      _db.execSQL("DELETE FROM `home_post`");
      _db.execSQL("DELETE FROM `search_post`");
      _db.execSQL("DELETE FROM `device_card_cache`");
      _db.execSQL("DELETE FROM `home_post_cache`");
      _db.execSQL("DELETE FROM `device_net_status_cache`");
      _db.execSQL("DELETE FROM `video`");
      _db.execSQL("DELETE FROM `gateway_exchanged_key`");
      _db.execSQL("DELETE FROM `service`");
      _db.execSQL("DELETE FROM `service_detail`");
      _db.execSQL("DELETE FROM `my_service`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failure. If this call sits inside an outer transaction, that outer one
      // stays open and the deletes are not yet committed.
      super.endTransaction();
      // In WAL mode, a full checkpoint copies committed pages back into the main file before
      // VACUUM. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // open; the freed pages then stay in the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO maps to an empty list, so none of them requires a type converter instance to be
    // supplied to the database.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HomePostDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SearchPostDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DeviceCardCacheDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(HomePostCacheDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GatewayNetworkStatusDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VideoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GatewayExchangedKeyDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ServiceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ServiceDetailDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MyServiceDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty set: no auto-migration spec class has to be provided.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no automatic migrations. Any step beyond version 1 depends on migrations passed in
    // through the configuration or on destructive fallback.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  /**
   * Double-checked locking: the unlocked read returns an existing DAO without contention. The
   * second null check under the lock stops two racing threads from each building one, so every
   * caller gets the same instance. Locking on this shares one monitor with the other DAO getters.
   */
  @Override
  public HomePostDao homePostDao() {
    if (_homePostDao != null) {
      return _homePostDao;
    } else {
      synchronized(this) {
        if(_homePostDao == null) {
          _homePostDao = new HomePostDao_Impl(this);
        }
        return _homePostDao;
      }
    }
  }

  /**
   * Same pattern as homePostDao; each DAO receives this database in its constructor.
   */
  @Override
  public SearchPostDao searchPostDao() {
    if (_searchPostDao != null) {
      return _searchPostDao;
    } else {
      synchronized(this) {
        if(_searchPostDao == null) {
          _searchPostDao = new SearchPostDao_Impl(this);
        }
        return _searchPostDao;
      }
    }
  }

  /**
   * First-time construction here waits if another thread holds the database monitor while building
   * a different DAO.
   */
  @Override
  public DeviceCardCacheDao deviceCardCacheDao() {
    if (_deviceCardCacheDao != null) {
      return _deviceCardCacheDao;
    } else {
      synchronized(this) {
        if(_deviceCardCacheDao == null) {
          _deviceCardCacheDao = new DeviceCardCacheDao_Impl(this);
        }
        return _deviceCardCacheDao;
      }
    }
  }

  @Override
  public HomePostCacheDao homePostCacheDao() {
    if (_homePostCacheDao != null) {
      return _homePostCacheDao;
    } else {
      synchronized(this) {
        if(_homePostCacheDao == null) {
          _homePostCacheDao = new HomePostCacheDao_Impl(this);
        }
        return _homePostCacheDao;
      }
    }
  }

  @Override
  public GatewayNetworkStatusDao gatewayNetworkStatusDao() {
    if (_gatewayNetworkStatusDao != null) {
      return _gatewayNetworkStatusDao;
    } else {
      synchronized(this) {
        if(_gatewayNetworkStatusDao == null) {
          _gatewayNetworkStatusDao = new GatewayNetworkStatusDao_Impl(this);
        }
        return _gatewayNetworkStatusDao;
      }
    }
  }

  /**
   * Returns the VideoDao interface type while caching the concrete VideoDao_Impl in the volatile
   * field.
   */
  @Override
  public VideoDao videoDao() {
    if (_videoDao != null) {
      return _videoDao;
    } else {
      synchronized(this) {
        if(_videoDao == null) {
          _videoDao = new VideoDao_Impl(this);
        }
        return _videoDao;
      }
    }
  }

  /**
   * The first call builds the DAO; later calls return it without locking.
   */
  @Override
  public GatewayExchangedKeyDao gatewayExchangedKeyDao() {
    if (_gatewayExchangedKeyDao != null) {
      return _gatewayExchangedKeyDao;
    } else {
      synchronized(this) {
        if(_gatewayExchangedKeyDao == null) {
          _gatewayExchangedKeyDao = new GatewayExchangedKeyDao_Impl(this);
        }
        return _gatewayExchangedKeyDao;
      }
    }
  }

  @Override
  public ServiceDao serviceDao() {
    if (_serviceDao != null) {
      return _serviceDao;
    } else {
      synchronized(this) {
        if(_serviceDao == null) {
          _serviceDao = new ServiceDao_Impl(this);
        }
        return _serviceDao;
      }
    }
  }

  @Override
  public ServiceDetailDao serviceDetailDao() {
    if (_serviceDetailDao != null) {
      return _serviceDetailDao;
    } else {
      synchronized(this) {
        if(_serviceDetailDao == null) {
          _serviceDetailDao = new ServiceDetailDao_Impl(this);
        }
        return _serviceDetailDao;
      }
    }
  }

  /**
   * Last of the ten getters. All share one monitor, so first builds of different DAOs on separate
   * threads run one after another, while later calls take the lock-free path.
   */
  @Override
  public MyServiceDao myServiceDao() {
    if (_myServiceDao != null) {
      return _myServiceDao;
    } else {
      synchronized(this) {
        if(_myServiceDao == null) {
          _myServiceDao = new MyServiceDao_Impl(this);
        }
        return _myServiceDao;
      }
    }
  }
}
