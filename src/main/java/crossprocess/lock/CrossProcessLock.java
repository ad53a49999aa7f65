/*
 * Packs two values into one object whose meaning depends on the constructor used, and each method
 * casts the two fields back to the types that one constructor stored. acquire opens and locks a
 * file in the app's files directory and keeps the channel and lock, and release2 undoes that.
 * execute, apply and then act as a storage work item, a database function and a task continuation,
 * each needing its own pair of inputs. Calling a method on an instance built for another role
 * fails with ClassCastException.
 */
package crossprocess.lock;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import app.oblanex.BackupControlSetHolder;

import backend.UploadDestination;

import com.google.android.gms.internal.mlkit_common.m_2;
import com.google.android.gms.internal.mlkit_common.n_2;
import com.google.android.gms.internal.mlkit_common.o_2;
import com.google.android.gms.internal.mlkit_common.p_2;
import com.google.android.gms.internal.mlkit_common.q_2;
import com.google.mlkit.common.sdkinternal.h_2;

import guard.SyncGuard;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.ReferenceQueue;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import lazy.LazyValue;

import runtime.EventContext;
import runtime.EventRuntime;

import scheduling.EventUploader;

import app.storage.EventStorage;

import tasks.PendingTask;
import tasks.TaskContinuation;

import transport.PayloadEncoding;
import transport.SenderFactory;

public final class CrossProcessLock implements SyncGuard.Work, EventStorage.Function, TaskContinuation {
    /**
     * Its type is set by the constructor: a FileChannel, event uploader, event storage, messaging
     * client, translator, ConcurrentHashMap or LazyValue.
     */
    public final Object dependency;
    public final Object lockState;

    public CrossProcessLock(Object obj, Object obj2) {
        this.dependency = obj;
        this.lockState = obj2;
    }

    /**
     * Needs an instance built from an EventUploader and an EventContext, and loads that context's
     * events through the uploader's event store.
     */
    @Override
    public final Object execute() {
        EventUploader uploader = (EventUploader) this.dependency;
        EventContext eventContext = (EventContext) this.lockState;
        return uploader.eventStore.loadEvents(eventContext);
    }

    // Returns null when the lock file cannot be opened or locked.
    public static CrossProcessLock acquire(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            // The file sits in the app's private files directory, so every process of the app that
            // calls this competes for the same lock, and mode rw creates the file if it is absent.
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            // FileChannel.lock blocks until the exclusive lock is granted, and throws
            // OverlappingFileLockException if this JVM already holds an overlapping lock.
            lock = channel.lock();
            return new CrossProcessLock(channel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // Only what was acquired before the failure is undone, the lock before the channel,
            // and errors during this cleanup are ignored.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * Meant for instances returned by acquire, and any IOException is logged rather than thrown.
     */
    public final void release2() {
        try {
            ((FileLock) this.lockState).release();
            ((FileChannel) this.dependency).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    public CrossProcessLock(h_2 onDeviceTranslator) {
        m_2 component;
        // q_2.a is created at most once, under the class lock, so concurrent constructors share
        // one instance.
        synchronized (q_2.class) {
            if (q_2.a == null) {
                q_2.a = new p_2();
            }
            component = (m_2) q_2.a.b("common");
        }
        this.dependency = onDeviceTranslator;
        this.lockState = component;
    }

    /**
     * obj must be the SQLiteDatabase. When no id is found for the context it returns FALSE without
     * querying, and otherwise it returns what cursorHasRow gives for a one-row probe of the events
     * table.
     */
    @Override
    public final Object apply(Object obj) {
        EventStorage storage = (EventStorage) this.dependency;
        EventContext eventContext = (EventContext) this.lockState;
        PayloadEncoding encoding = EventStorage.encoding;
        Long contextId = storage.getContextId((SQLiteDatabase) obj, eventContext);
        if (contextId == null) {
            return Boolean.FALSE;
        }
        return (Boolean) EventStorage.tryWithCursor(storage.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), BackupControlSetHolder.cursorHasRow);
    }

    /**
     * A successful result Bundle holding the key google.messenger replaces the task with
     * client.b(bundle) plus a continuation that runs inline through Runnable::run. Failed tasks,
     * null results and other bundles pass through unchanged.
     */
    @Override
    public final Object then(PendingTask task) {
        com.google.android.gms.cloudmessaging.a_2 client = (com.google.android.gms.cloudmessaging.a_2) this.dependency;
        Bundle bundle = (Bundle) this.lockState;
        Objects.requireNonNull(client);
        if (task.isSuccessful()) {
            Bundle result = (Bundle) task.getResult();
            if (result != null && result.containsKey("google.messenger")) {
                task = client.b(bundle).onSuccessTask(Runnable::run, BackupControlSetHolder.successContinuation);
            }
        }
        return task;
    }

    public CrossProcessLock() {
        this.dependency = new ConcurrentHashMap<>(16, 0.75f, 10);
        this.lockState = new ReferenceQueue<>();
    }

    public CrossProcessLock(Context context) {
        // initialize must run before getInstance, and both lazy values come from the same factory
        // for the default destination.
        EventRuntime.initialize(context);
        SenderFactory factory = EventRuntime.getInstance().newFactory(UploadDestination.DEFAULT);
        this.dependency = new LazyValue<>(new n_2(factory, 0));
        this.lockState = new LazyValue<>(new o_2(factory, 0));
    }
}
