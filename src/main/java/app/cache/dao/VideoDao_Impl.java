/*
 * Stores video records in the video table through Room, where they are looked up by host uuid and
 * camera uuid. An anonymous insertion adapter turns a VideoInfo into nine bound columns. Each read
 * rebuilds VideoInfo from the same columns and passes the trigger device model text through
 * DeviceModelConverter. Single reads, counts, deletes and inserts are suspend calls run by
 * CoroutinesRoom, and the two list reads return LiveData that Room runs again when the video table
 * changes. Each delete has its own pooled prepared statement, which it acquires, binds, runs
 * inside a transaction and then releases. updateVideos wraps the parent class's update logic in
 * one Room transaction.
 */
package app.cache.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.DeviceModelConverter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import io.mirilin.ecogenie.storage.cache.dao.VideoDao;
import io.mirilin.ecogenie.storage.cache.data.VideoInfo;
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel;
import io.mirilin.product.ecogenie.services.device.model.v1.video.NDVideo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class VideoDao_Impl extends VideoDao {
    /**
     * Shared by every read path to turn the stored trigger_device_model text back into an
     * NDDeviceModel.
     */
    public final DeviceModelConverter __deviceModelConverter = new DeviceModelConverter();
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<VideoInfo> __insertionAdapterOfVideoInfo;
    /**
     * Each delete method has its own pooled statement. The method acquires it inside its callable
     * and releases it in a finally block, so the next call can reuse it.
     */
    public final DeleteVideoStatement __preparedStmtOfDeleteVideo;
    public final DeleteHostCameraStatement __preparedStmtOfDeleteByHostAndCamera;
    public final DeleteHostStatement __preparedStmtOfDeleteByHost;
    public final DeleteCameraStatement __preparedStmtOfDeleteByCamera;
    public final DeleteAllVideosStatement __preparedStmtOfDeleteAll;

    /**
     * Builds the insertion adapter and the five delete statements once, all bound to the same
     * database, so every method of this DAO works against one connection pool.
     */
    public VideoDao_Impl(RoomDatabase database) {
        __db = database;
        // insertVideos calls insert(list) on this adapter, which binds and executes this statement
        // once per list element.
        __insertionAdapterOfVideoInfo = new EntityInsertionAdapter<VideoInfo>(database) {
            @Override
            public final void bind(SupportSQLiteStatement statement, VideoInfo info) {
                // The bind indexes follow the column order in createQuery. getUuid fills
                // camera_uuid, the second column, so the entity's uuid is the camera id that the
                // queries below filter on.
                if (info.getHostUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, info.getHostUuid());
                }
                if (info.getUuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, info.getUuid());
                }
                if (info.getVideoId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, info.getVideoId());
                }
                if (info.getVideoUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, info.getVideoUrl());
                }
                if (info.getThumbnailUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, info.getThumbnailUrl());
                }
                // upload_at is a primitive long, so it is always bound as a number and never as
                // NULL.
                statement.bindLong(6, info.getUploadAt());
                if (info.getTriggerDeviceUuid() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, info.getTriggerDeviceUuid());
                }
                // The device model is stored by its enum name
                NDDeviceModel triggerDeviceModel = info.getTriggerDeviceModel();
                String modelName = triggerDeviceModel.name();
                if (modelName == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, modelName);
                }
                if (info.getTriggerDeviceName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, info.getTriggerDeviceName());
                }
            }

            @Override
            public final String createQuery() {
                // With OR REPLACE, a row that clashes with a stored row on a uniqueness constraint
                // is replaced instead of throwing. Inserting the same video again therefore
                // refreshes its URLs and trigger fields.
                return "INSERT OR REPLACE INTO `video` (`host_uuid`,`camera_uuid`,`video_id`,`video_url`,`thumbnail_url`,`upload_at`,`trigger_device_uuid`,`trigger_device_model`,`trigger_device_name`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        __preparedStmtOfDeleteVideo = new DeleteVideoStatement(database);
        __preparedStmtOfDeleteByHostAndCamera = new DeleteHostCameraStatement(database);
        __preparedStmtOfDeleteByHost = new DeleteHostStatement(database);
        __preparedStmtOfDeleteByCamera = new DeleteCameraStatement(database);
        __preparedStmtOfDeleteAll = new DeleteAllVideosStatement(database);
    }

    @Override // io.mirilin.ecogenie.storage.cache.dao.VideoDao
    public final Object getLatestByCamera(String uuid, Continuation<? super VideoInfo> continuation) {
        // Sorting newest first with LIMIT 1 returns the single latest upload. For example, rows at
        // upload_at 100, 300 and 200 give the 300 row. If several rows share the top value, SQL
        // does not fix which one comes back.
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE camera_uuid = ? ORDER BY upload_at DESC LIMIT 1", 1);
        // A null uuid binds NULL, which equals nothing in SQL, so the call resumes with null.
        if (uuid == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, uuid);
        }
        // The cancellation signal lets Room stop the running query if the calling coroutine is
        // cancelled. The false flag runs the read without a transaction.
        CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(VideoDao_Impl.this.__db, false, createCancellationSignal, new Callable<VideoInfo>() {
            @Override // java.util.concurrent.Callable
            public VideoInfo call() throws Exception {
                VideoInfo videoInfo;
                String _tmpThumbnailUrl;
                String _tmpVideoUrl;
                String _tmpVideoId;
                String _tmpCameraUuid;
                String _tmpHostUuid;
                Cursor query = DBUtil.query(VideoDao_Impl.this.__db, roomQuery, false, null);
                try {
                    int _cursorIndexOfHostUuid = CursorUtil.getColumnIndexOrThrow(query, "host_uuid");
                    int _cursorIndexOfCameraUuid = CursorUtil.getColumnIndexOrThrow(query, "camera_uuid");
                    int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(query, "video_id");
                    int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(query, "video_url");
                    int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(query, "thumbnail_url");
                    int _cursorIndexOfUploadAt = CursorUtil.getColumnIndexOrThrow(query, "upload_at");
                    int _cursorIndexOfTriggerDeviceUuid = CursorUtil.getColumnIndexOrThrow(query, "trigger_device_uuid");
                    int _cursorIndexOfTriggerDeviceModel = CursorUtil.getColumnIndexOrThrow(query, "trigger_device_model");
                    int _cursorIndexOfTriggerDeviceName = CursorUtil.getColumnIndexOrThrow(query, "trigger_device_name");
                    // If the camera has no videos the cursor is empty and the result is null.
                    if (query.moveToFirst()) {
                        if (query.isNull(_cursorIndexOfHostUuid)) {
                            _tmpHostUuid = null;
                        } else {
                            _tmpHostUuid = query.getString(_cursorIndexOfHostUuid);
                        }
                        if (query.isNull(_cursorIndexOfCameraUuid)) {
                            _tmpCameraUuid = null;
                        } else {
                            _tmpCameraUuid = query.getString(_cursorIndexOfCameraUuid);
                        }
                        if (query.isNull(_cursorIndexOfVideoId)) {
                            _tmpVideoId = null;
                        } else {
                            _tmpVideoId = query.getString(_cursorIndexOfVideoId);
                        }
                        if (query.isNull(_cursorIndexOfVideoUrl)) {
                            _tmpVideoUrl = null;
                        } else {
                            _tmpVideoUrl = query.getString(_cursorIndexOfVideoUrl);
                        }
                        if (query.isNull(_cursorIndexOfThumbnailUrl)) {
                            _tmpThumbnailUrl = null;
                        } else {
                            _tmpThumbnailUrl = query.getString(_cursorIndexOfThumbnailUrl);
                        }
                        // Rebuilds the row in the adapter's column order. upload_at is read with
                        // getLong, and the trigger model text goes through the converter, with a
                        // NULL column passed on as null.
                        videoInfo = new VideoInfo(_tmpHostUuid, _tmpCameraUuid, _tmpVideoId, _tmpVideoUrl, _tmpThumbnailUrl, query.getLong(_cursorIndexOfUploadAt), query.isNull(_cursorIndexOfTriggerDeviceUuid) ? null : query.getString(_cursorIndexOfTriggerDeviceUuid), VideoDao_Impl.this.__deviceModelConverter.toDeviceModel(query.isNull(_cursorIndexOfTriggerDeviceModel) ? null : query.getString(_cursorIndexOfTriggerDeviceModel)), query.isNull(_cursorIndexOfTriggerDeviceName) ? null : query.getString(_cursorIndexOfTriggerDeviceName));
                    } else {
                        videoInfo = null;
                    }
                    return videoInfo;
                } finally {
                    // This query runs only once, unlike the LiveData reads, so the pooled query is
                    // released as soon as the cursor is closed.
                    query.close();
                    roomQuery.release();
                }
            }
        }, continuation);
    }

    @Override // io.mirilin.ecogenie.storage.cache.dao.VideoDao
    public final Object countInTimeRange(String gatewayUuid, String cameraUuid, long startTime, long endTime, Continuation<? super Integer> continuation) {
        // BETWEEN includes both ends. With startTime = 100 and endTime = 200, rows at 100 and at 200
        // are both counted. If startTime is greater than endTime, nothing matches and the count is 0.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM video WHERE host_uuid = ? AND camera_uuid = ? AND upload_at BETWEEN ? AND ?", 4);
        // As in the other queries, a null id is bound as NULL and matches no row, so the count
        // comes back as 0.
        if (gatewayUuid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, gatewayUuid);
        }
        if (cameraUuid == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, cameraUuid);
        }
        acquire.bindLong(3, startTime);
        acquire.bindLong(4, endTime);
        return CoroutinesRoom.execute(VideoDao_Impl.this.__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                Integer num;
                Cursor query = DBUtil.query(VideoDao_Impl.this.__db, acquire, false, null);
                try {
                    // COUNT(*) returns one row holding the count, which is 0 when nothing matches.
                    // The count is read from column 0 because the result has no named column.
                    if (query.moveToFirst()) {
                        if (query.isNull(0)) {
                            num = null;
                        } else {
                            num = Integer.valueOf(query.getInt(0));
                        }
                    } else {
                        num = null;
                    }
                    return num;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override // io.mirilin.ecogenie.storage.cache.dao.VideoDao
    public final Object getVideoIds(String gatewayUuid, String cameraUuid, Continuation<? super List<String>> continuation) {
        // There is no ORDER BY, so the ids come back in whatever order SQLite scans the matching
        // rows.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT video_id FROM video WHERE host_uuid = ? AND camera_uuid = ?", 2);
        if (gatewayUuid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, gatewayUuid);
        }
        if (cameraUuid == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, cameraUuid);
        }
        return CoroutinesRoom.execute(VideoDao_Impl.this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<String>>() {
            @Override // java.util.concurrent.Callable
            public List<String> call() throws Exception {
                Cursor query = DBUtil.query(VideoDao_Impl.this.__db, acquire, false, null);
                try {
                    // The list is presized from the row count. An empty result gives an empty list
                    // rather than null, and a NULL video_id becomes a null element.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(query.isNull(0) ? null : query.getString(0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override // io.mirilin.ecogenie.storage.cache.dao.VideoDao
    public final LiveData<List<VideoInfo>> getVideosByCamera(String cameraUuid) {
        // Lists all videos for one camera across every host, newest first. The pooled query is
        // kept for reruns and freed in finalize.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE camera_uuid = ? ORDER BY upload_at DESC", 1);
        if (cameraUuid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, cameraUuid);
        }
        // Room runs call() again whenever the video table is written, so insertVideos and each
        // delete below push a fresh list to active observers.
        return VideoDao_Impl.this.__db.getInvalidationTracker().createLiveData(new String[]{"video"}, false, new Callable<List<VideoInfo>>() {
            @Override // java.util.concurrent.Callable
            public List<VideoInfo> call() throws Exception {
                Cursor query = DBUtil.query(VideoDao_Impl.this.__db, acquire, false, null);
                try {
                    int _cursorIndexOfHostUuid = CursorUtil.getColumnIndexOrThrow(query, "host_uuid");
                    int _cursorIndexOfCameraUuid = CursorUtil.getColumnIndexOrThrow(query, "camera_uuid");
                    int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(query, "video_id");
                    int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(query, "video_url");
                    int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(query, "thumbnail_url");
                    int _cursorIndexOfUploadAt = CursorUtil.getColumnIndexOrThrow(query, "upload_at");
                    int _cursorIndexOfTriggerDeviceUuid = CursorUtil.getColumnIndexOrThrow(query, "trigger_device_uuid");
                    int _cursorIndexOfTriggerDeviceModel = CursorUtil.getColumnIndexOrThrow(query, "trigger_device_model");
                    int _cursorIndexOfTriggerDeviceName = CursorUtil.getColumnIndexOrThrow(query, "trigger_device_name");
                    // An empty result gives an empty list. Each row is built with the same column
                    // mapping as getLatestByCamera.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new VideoInfo(query.isNull(_cursorIndexOfHostUuid) ? null : query.getString(_cursorIndexOfHostUuid), query.isNull(_cursorIndexOfCameraUuid) ? null : query.getString(_cursorIndexOfCameraUuid), query.isNull(_cursorIndexOfVideoId) ? null : query.getString(_cursorIndexOfVideoId), query.isNull(_cursorIndexOfVideoUrl) ? null : query.getString(_cursorIndexOfVideoUrl), query.isNull(_cursorIndexOfThumbnailUrl) ? null : query.getString(_cursorIndexOfThumbnailUrl), query.getLong(_cursorIndexOfUploadAt), query.isNull(_cursorIndexOfTriggerDeviceUuid) ? null : query.getString(_cursorIndexOfTriggerDeviceUuid), VideoDao_Impl.this.__deviceModelConverter.toDeviceModel(query.isNull(_cursorIndexOfTriggerDeviceModel) ? null : query.getString(_cursorIndexOfTriggerDeviceModel)), query.isNull(_cursorIndexOfTriggerDeviceName) ? null : query.getString(_cursorIndexOfTriggerDeviceName)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }

    @Override // io.mirilin.ecogenie.storage.cache.dao.VideoDao
    public final LiveData<List<VideoInfo>> getVideosInTimeRange(String gatewayUuid, String cameraUuid, long startTime, long endTime) {
        // Both bounds are inclusive, as in countInTimeRange, and rows come newest first. For
        // example, startTime 100 and endTime 200 over rows at 100, 150, 200 and 250 return 200,
        // 150, 100.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE host_uuid = ? AND camera_uuid = ? AND upload_at BETWEEN ? AND ? ORDER BY upload_at DESC", 4);
        acquire.bindString(1, gatewayUuid);
        acquire.bindString(2, cameraUuid);
        acquire.bindLong(3, startTime);
        acquire.bindLong(4, endTime);
        // Observes the video table like getVideosByCamera, so any insert or delete reruns this
        // range query with the same four bound values.
        return VideoDao_Impl.this.__db.getInvalidationTracker().createLiveData(new String[]{"video"}, false, new Callable<List<VideoInfo>>() {
            @Override // java.util.concurrent.Callable
            public List<VideoInfo> call() throws Exception {
                Cursor query = DBUtil.query(VideoDao_Impl.this.__db, acquire, false, null);
                try {
                    int _cursorIndexOfHostUuid = CursorUtil.getColumnIndexOrThrow(query, "host_uuid");
                    int _cursorIndexOfCameraUuid = CursorUtil.getColumnIndexOrThrow(query, "camera_uuid");
                    int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(query, "video_id");
                    int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(query, "video_url");
                    int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(query, "thumbnail_url");
                    int _cursorIndexOfUploadAt = CursorUtil.getColumnIndexOrThrow(query, "upload_at");
                    int _cursorIndexOfTriggerDeviceUuid = CursorUtil.getColumnIndexOrThrow(query, "trigger_device_uuid");
                    int _cursorIndexOfTriggerDeviceModel = CursorUtil.getColumnIndexOrThrow(query, "trigger_device_model");
                    int _cursorIndexOfTriggerDeviceName = CursorUtil.getColumnIndexOrThrow(query, "trigger_device_name");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new VideoInfo(query.isNull(_cursorIndexOfHostUuid) ? null : query.getString(_cursorIndexOfHostUuid), query.isNull(_cursorIndexOfCameraUuid) ? null : query.getString(_cursorIndexOfCameraUuid), query.isNull(_cursorIndexOfVideoId) ? null : query.getString(_cursorIndexOfVideoId), query.isNull(_cursorIndexOfVideoUrl) ? null : query.getString(_cursorIndexOfVideoUrl), query.isNull(_cursorIndexOfThumbnailUrl) ? null : query.getString(_cursorIndexOfThumbnailUrl), query.getLong(_cursorIndexOfUploadAt), query.isNull(_cursorIndexOfTriggerDeviceUuid) ? null : query.getString(_cursorIndexOfTriggerDeviceUuid), VideoDao_Impl.this.__deviceModelConverter.toDeviceModel(query.isNull(_cursorIndexOfTriggerDeviceModel) ? null : query.getString(_cursorIndexOfTriggerDeviceModel)), query.isNull(_cursorIndexOfTriggerDeviceName) ? null : query.getString(_cursorIndexOfTriggerDeviceName)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            public void finalize() {
                // The query stays bound to the original ids and time range for the whole life of
                // the LiveData. It is released here only when the callable is collected.
                acquire.release();
            }
        });
    }

    @Override // io.mirilin.ecogenie.storage.cache.dao.VideoDao
    public final Object deleteByHostAndCamera(String gatewayUuid, String cameraUuid, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(VideoDao_Impl.this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // Parameters are bound on the acquired statement before the transaction opens. The
                // finally block ends the transaction first and then releases the statement,
                // whether or not the delete threw.
                SupportSQLiteStatement acquire = VideoDao_Impl.this.__preparedStmtOfDeleteByHostAndCamera.acquire();
                if (gatewayUuid == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, gatewayUuid);
                }
                if (cameraUuid == null) {
                    acquire.bindNull(2);
                } else {
                    acquire.bindString(2, cameraUuid);
                }
                VideoDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    VideoDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VideoDao_Impl.this.__db.endTransaction();
                    VideoDao_Impl.this.__preparedStmtOfDeleteByHostAndCamera.release(acquire);
                }
            }
        }, continuation);
    }

    @Override // io.mirilin.ecogenie.storage.cache.dao.VideoDao
    public final Object deleteVideo(String gatewayUuid, String cameraUuid, String videoId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(VideoDao_Impl.this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = VideoDao_Impl.this.__preparedStmtOfDeleteVideo.acquire();
                if (gatewayUuid == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, gatewayUuid);
                }
                if (cameraUuid == null) {
                    acquire.bindNull(2);
                } else {
                    acquire.bindString(2, cameraUuid);
                }
                if (videoId == null) {
                    acquire.bindNull(3);
                } else {
                    acquire.bindString(3, videoId);
                }
                VideoDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    VideoDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VideoDao_Impl.this.__db.endTransaction();
                    VideoDao_Impl.this.__preparedStmtOfDeleteVideo.release(acquire);
                }
            }
        }, continuation);
    }

    @Override // io.mirilin.ecogenie.storage.cache.dao.VideoDao
    public final Object deleteByCamera(String cameraUuid, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(VideoDao_Impl.this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // Filters only on camera_uuid, so this removes a camera's videos under every host.
                SupportSQLiteStatement acquire = VideoDao_Impl.this.__preparedStmtOfDeleteByCamera.acquire();
                if (cameraUuid == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, cameraUuid);
                }
                VideoDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    VideoDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VideoDao_Impl.this.__db.endTransaction();
                    VideoDao_Impl.this.__preparedStmtOfDeleteByCamera.release(acquire);
                }
            }
        }, continuation);
    }

    @Override // io.mirilin.ecogenie.storage.cache.dao.VideoDao
    public final Object deleteByHost(String gatewayUuid, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(VideoDao_Impl.this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // Filters only on host_uuid, so this removes the videos of all cameras under that
                // host.
                SupportSQLiteStatement acquire = VideoDao_Impl.this.__preparedStmtOfDeleteByHost.acquire();
                if (gatewayUuid == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, gatewayUuid);
                }
                VideoDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    VideoDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VideoDao_Impl.this.__db.endTransaction();
                    VideoDao_Impl.this.__preparedStmtOfDeleteByHost.release(acquire);
                }
            }
        }, continuation);
    }

    @Override // io.mirilin.ecogenie.storage.cache.dao.VideoDao
    public final Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(VideoDao_Impl.this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The statement takes no parameters, so it is run straight after acquiring, inside
                // its own transaction.
                SupportSQLiteStatement acquire = VideoDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                VideoDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    VideoDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VideoDao_Impl.this.__db.endTransaction();
                    VideoDao_Impl.this.__preparedStmtOfDeleteAll.release(acquire);
                }
            }
        }, continuation);
    }

    @Override // io.mirilin.ecogenie.storage.cache.dao.VideoDao
    public final Object updateVideos(String gatewayUuid, String cameraUuid, List<NDVideo> list, Continuation<? super Unit> continuation) {
        // withTransaction suspends until the block finishes and rolls back if the block throws.
        // Suspend DAO calls made inside it join the same transaction, so the writes done by
        // superUpdateVideos are kept together or not at all.
        return RoomDatabaseKt.withTransaction(VideoDao_Impl.this.__db, new VideoQueryInvoker(this, gatewayUuid, cameraUuid, list), continuation);
    }

    /** The DAO's own updateVideos, run by VideoQueryInvoker inside the transaction. */
    public Object superUpdateVideos(String gatewayUuid, String cameraUuid, List<NDVideo> items, Continuation<? super Unit> continuation) {
        return super.updateVideos(gatewayUuid, cameraUuid, items, continuation);
    }

    @Override // io.mirilin.ecogenie.storage.cache.dao.VideoDao
    public final Object insertVideos(List<VideoInfo> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(VideoDao_Impl.this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                VideoDao_Impl.this.__db.beginTransaction();
                try {
                    VideoDao_Impl.this.__insertionAdapterOfVideoInfo.insert(list);
                    VideoDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VideoDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
