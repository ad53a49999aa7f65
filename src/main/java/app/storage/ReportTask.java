package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;

import io.mirilin.ecogenie.data.searchhistory.SearchHistoryRepository;
import io.mirilin.ecogenie.storage.db.data.SearchHistoryInfo;
import io.mirilin.product.ecogenie.NDEcogenieHandler;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import kotlin.coroutines.Continuation;

import filters.ReportFilter;

import reports.ReportFileStore;

import state.StateListener;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import keyvalue.KeyValueSource;
import keyvalue.KeyValueTable;

import kotlin.Unit;

import playback.CameraPlaybackRepository;

/**
 * One class serves several unrelated roles. Each method casts payload to the type it needs, so
 * only call methods that match the constructor used, or the cast throws ClassCastException.
 * Outside the constructors, type is read only by onReportEnqueued.
 */
public final class ReportTask implements EventStorage.DbFunction, KeyValueSource, tasks.TaskCompletion, tasks.SuccessContinuation {
    public int type;
    public final Object payload;

    public ReportTask(connection.ReportConfig reportConfig) {
        this.type = 11;
        this.payload = reportConfig;
    }

    public ReportTask(SearchHistoryRepository searchHistoryRepository) {
        this.type = 9;
        this.payload = searchHistoryRepository;
    }

    public ReportTask(CameraPlaybackRepository cameraPlaybackRepository) {
        this.type = 8;
        this.payload = cameraPlaybackRepository;
    }

    @Override
    public final Object apply(Object obj) {
        // Groups metadata rows into the map held in payload, one set per event id taken from
        // column 0. The result lives only in that map, so the method returns null.
        Map eventMetadata = (Map) this.payload;
        Cursor metadataCursor = (Cursor) obj;
        while (metadataCursor.moveToNext()) {
            long j = metadataCursor.getLong(0);
            Set entryMetadata = (Set) eventMetadata.get(Long.valueOf(j));
            if (entryMetadata == null) {
                entryMetadata = new HashSet();
                eventMetadata.put(Long.valueOf(j), entryMetadata);
            }
            entryMetadata.add(new EventStorage.StoredMetadata(metadataCursor.getString(1), metadataCursor.getString(2)));
        }
        return null;
    }

    public final File ensureCrashDir() {
            // Returns null rather than throwing when the directory neither exists nor can be
            // created, so callers must check for null.
            File file = new File(((Context) this.payload).getFilesDir(), ".com.google.firebase.crashlytics");
            if (file.exists() || file.mkdirs()) {
                return file;
            }
            Log.w("FirebaseCrashlytics", "Couldn't create file", null);
            return null;
    }

    @Override
    public final tasks.Task combineReportTasks(Object obj) {
        remoteconfig.ReportCombiner reportCombiner = (remoteconfig.ReportCombiner) this.payload;
        tasks.Task crashTask = reportCombiner.crashSource.get();
        tasks.Task t = reportCombiner.nativeSource.get();
        // The continuation is given both tasks so it can read each one's outcome. It runs on the
        // combiner's executor.
        return tasks.Tasks.whenAllComplete(crashTask, t).continueWithTask(reportCombiner.executor, new callbacks.CapturingCallback(reportCombiner, crashTask, t, 4));
    }

    public ReportTask(NDEcogenieHandler nDEcogenieHandler) {
        this.type = 7;
        this.payload = nDEcogenieHandler;
    }

    public ReportTask(data.DataSource dataSource) {
        this.type = 10;
        this.payload = dataSource;
    }

    public ReportTask() {
        // Same payload as ReportTask(11) gets, a config on the default scheduler.
        this((connection.ReportConfig) new connection.ReportConfig(scheduling.TaskScheduler.DEFAULT));
    }

    public ReportTask(int i6) {
        this.type = i6;
        Object obj;
        // Only type 11 gets a ReportConfig. Every other type starts with an empty set, which is
        // what notifyStateListeners iterates.
        switch (i6) {
            case 11:
                obj = (connection.ReportConfig) new connection.ReportConfig(scheduling.TaskScheduler.DEFAULT);
                break;
            default:
                obj = new HashSet();
        }
        this.payload = obj;
    }

    public ReportTask(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final Object loadKeyValues() {
            Cursor cursor = ((KeyValueTable) this.payload).db.query(((KeyValueTable) this.payload).tableName, KeyValueTable.COLUMNS, null, null, null);
            // A null or empty result yields an immutable empty map, so callers must not modify the
            // returned map.
            if (cursor == null) {
                return Collections.emptyMap();
            }
            try {
                int count = cursor.getCount();
                if (count == 0) {
                    return Collections.emptyMap();
                }
                // Up to 256 rows use a compact ArrayMap. Larger results use a HashMap sized to
                // count with load factor 1.0, so it never resizes. For example, 300 rows give
                // capacity 512 and threshold 512.
                Map arrayMap = count <= 256 ? new ArrayMap(count) : new HashMap(count, 1.0f);
                while (cursor.moveToNext()) {
                    arrayMap.put(cursor.getString(0), cursor.getString(1));
                }
                return arrayMap;
            } finally {
                // Closing in finally releases the cursor even when reading a row throws.
                cursor.close();
            }
    }

    public final Object saveSearchHistory(String str, Continuation continuation) {
            Object objInsert = ((SearchHistoryRepository) this.payload).dao.insert(new SearchHistoryInfo(str, System.currentTimeMillis()), continuation);
            // A suspended insert must pass COROUTINE_SUSPENDED back to the caller. Otherwise the
            // insert result is discarded and Unit returned.
            return objInsert == CoroutineSingletons.COROUTINE_SUSPENDED ? objInsert : Unit.INSTANCE;
    }

    /**
     * Notifications are serialized on this object. The set is iterated directly, so anything that
     * changes it must hold the same lock.
     */
    public final synchronized void notifyStateListeners(Object obj) {
        for (StateListener gpsReceiver : (Set<StateListener>) this.payload) {
            gpsReceiver.onStateUpdate(obj);
        }
    }

    @Override
    public final Object onReportEnqueued(tasks.Task task) {
            switch (this.type) {
                case 3:
                    Object payload = this.payload;
                    SessionReportingCoordinator reportSender = (SessionReportingCoordinator) payload;
                    // Fails with NullPointerException if the coordinator is null.
                    reportSender.getClass();
                    boolean successfullyEnqueued = false;
                    if (task.isSuccessful()) {
                        CrashlyticsReportWithSessionId entry = (CrashlyticsReportWithSessionId) task.getResult();
                        StringBuilder sb2 = new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ");
                        sb2.append(entry.getSessionId());
                        String message = sb2.toString();
                        // Level 3 is Log.DEBUG.
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", message, null);
                        }

                        // Delete the stored files of the enqueued report.
                        ReportFileStore reportFileStore = reportSender.reportPersistence;
                        String reportId = entry.getSessionId();
                        reportFileStore.getClass();
                        // Matching files are deleted from the priority, native and regular report
                        // directories. A failed delete is ignored and leaves that file in place.
                        ReportFilter reportFilter = new ReportFilter(reportId, 1);
                        List cachedOpenSessions = ReportFileStore.combineReportFiles(
                                ReportFileStore.getFilesInDirectory(reportFileStore.priorityReportsDir, reportFilter),
                                ReportFileStore.getFilesInDirectory(reportFileStore.nativeReportsDir, reportFilter),
                                ReportFileStore.getFilesInDirectory(reportFileStore.reportsDir, reportFilter));
                        Iterator it = cachedOpenSessions.iterator();
                        while (it.hasNext()) {
                            ((File) it.next()).delete();
                        }

                        successfullyEnqueued = true;
                    } else {
                        Exception e6 = task.getException();
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", e6);
                        }
                    }

                    // Yields true only when enqueueing succeeded. A failure is logged at debug
                    // level and reported as false rather than rethrown.
                    return successfullyEnqueued;
                default:
                    // Every type except 3 expects a CountDownLatch payload and releases it once
                    // per call.
                    Object payload2 = this.payload;
                    ((CountDownLatch) payload2).countDown();
                    return null;
            }
    }

}
