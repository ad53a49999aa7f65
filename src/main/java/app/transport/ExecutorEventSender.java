/*
 * Accepts transport events and does their scheduling work off the caller's thread. `send` wraps
 * its arguments in a kind-0 `DispatchTask` and hands it to the executor. That task later looks up
 * the backend, persists the event under the synchronization guard and asks the work scheduler for
 * an upload. `DispatchTask` and `PersistEventTask` read the backend registry, event store,
 * scheduler and guard through this object's public fields.
 */
package app.transport;

import backend.BackendRegistry;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import core.TransportRuntime;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import scheduling.WorkScheduler;

import storage.EventStore;

import synchronization.SynchronizationGuard;

public final class ExecutorEventSender implements EventSender {
    /**
     * Shared logger named after `TransportRuntime`; `DispatchTask` writes its warnings here.
     */
    public static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());
    public final BackendRegistry backends;
    public final Executor executor;
    public final EventStore eventStore;
    public final WorkScheduler scheduler;
    public final SynchronizationGuard transactionRunner;

    public ExecutorEventSender(Executor executor, BackendRegistry backendRegistry, WorkScheduler workScheduler, EventStore store, SynchronizationGuard guard) {
        this.executor = executor;
        this.backends = backendRegistry;
        this.scheduler = workScheduler;
        this.eventStore = store;
        this.transactionRunner = guard;
    }

    @Override // app.transport.EventSender
    public final void send(TransportContext transportContext, EventInternal transportEvent, TransportScheduleCallback callback) {
        // Returns as soon as the task is queued; the callback runs later on the executor's thread.
        this.executor.execute(new DispatchTask(this, transportContext, callback, transportEvent));
    }
}
