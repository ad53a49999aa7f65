/*
 * Runs one of three queued jobs, chosen by `kind`. Kind 0 schedules a transport event. Kind 1
 * bundles a measurement event for a receiver. Any other kind fetches conditional properties for a
 * receiver. The first constructor fixes `kind` to 0 and stores the sender, context, callback and
 * event; the second stores a measurement service, a receiver and two arguments with a
 * caller-chosen kind. `run` reads the four generic fields differently for each kind, so the
 * constructor used must match the kind for its casts to succeed.
 */
package app.transport;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzp;

import api.EcnControlErrorUseCaseImpl;

import availability.PlayServicesAvailability;

import backend.SectionedServiceUseCase;

import core.TransportContext;
import core.TransportEvent;

import ipc.BundleReceiver;

import java.util.Objects;
import java.util.logging.Logger;

import measurement.ConditionalPropertiesTask;
import measurement.LogEventAndBundleTask;
import measurement.MeasurementContext;
import measurement.MeasurementUtils;
import measurement.ServiceClient;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in `run`: 0 schedules a transport event, 1 bundles a measurement event,
     * and any other value fetches conditional properties.
     */
    public final int kind;
    public final Object target;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public DispatchTask(ExecutorEventSender executorEventSender, TransportContext transportContext, EcnControlErrorUseCaseImpl callback, TransportEvent transportEvent) {
        this.kind = 0;
        this.owner = executorEventSender;
        this.payload = transportContext;
        this.extra = callback;
        this.target = transportEvent;
    }

    public DispatchTask(AppMeasurementDynamiteService appMeasurementDynamiteService, BundleReceiver bundleReceiver, Object data, String argument, int kind) {
        this.kind = kind;
        this.target = appMeasurementDynamiteService;
        this.owner = bundleReceiver;
        this.payload = data;
        this.extra = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ExecutorEventSender sender = (ExecutorEventSender) this.owner;
                TransportContext transportContext = (TransportContext) this.payload;
                EcnControlErrorUseCaseImpl callback = (EcnControlErrorUseCaseImpl) this.extra;
                TransportEvent transportEvent = (TransportEvent) this.target;
                Logger logger = ExecutorEventSender.logger;
                try {
                    // The backend is looked up by the context's backend name. An unregistered name
                    // is reported to the callback as an `IllegalArgumentException` instead of
                    // being thrown.
                    SectionedServiceUseCase backend = sender.backends.get(transportContext.getBackendName());
                    if (backend == null) {
                        String message = String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                        ExecutorEventSender.logger.warning(message);
                        callback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        // The backend may decorate the event, and the decorated result, not the
                        // original event, is what gets persisted.
                        TransportEvent decorated = backend.decorate(transportEvent);
                        // Persisting and rescheduling run inside the guard's critical section
                        // through `PersistEventTask.execute`. Only after that returns is the
                        // callback told of success with null.
                        sender.transactionRunner.runCriticalSection(new PersistEventTask(sender, transportContext, decorated));
                        callback.onSchedule(null);
                    }
                } catch (Exception exception) {
                    // Any exception from the lookup, the decoration or the persistence is logged
                    // and passed to the callback, so failures reach the caller instead of escaping
                    // the executor thread.
                    ExecutorEventSender.logger.warning(android.support.v4.media.b_2.e("Error scheduling event ").append(exception.getMessage())
                            .toString());
                    callback.onSchedule(exception);
                }
                return;
            case 1:
                ServiceClient client = ((AppMeasurementDynamiteService) this.target).a.getServiceClient();
                BundleReceiver receiver = (BundleReceiver) this.owner;
                zzas measurementEvent = (zzas) this.payload;
                String appId = (String) this.extra;
                // Both checks run before any service work is done on this worker thread.
                client.checkOnWorkerThread();
                client.checkInitialized();
                MeasurementUtils utils = ((MeasurementContext) client.owner).utils();
                Objects.requireNonNull(utils);
                // A nonzero result from the availability check means the service cannot be used.
                // The receiver is then sent an empty byte array, so it still gets a reply.
                if (PlayServicesAvailability.INSTANCE.checkAvailability(((MeasurementContext) utils.owner).context, 12451000) != 0) {
                    ((MeasurementContext) client.owner).logger().warn.log("Not bundling data. Service unavailable or out of date");
                    ((MeasurementContext) client.owner).utils().sendBytes(receiver, new byte[0]);
                    return;
                }
                // When the service is available, the log-and-bundle work is queued on the service
                // with the event, the app id and the receiver.
                client.runOnService(new LogEventAndBundleTask(client, measurementEvent, appId, receiver));
                return;
            default:
                ServiceClient client2 = ((AppMeasurementDynamiteService) this.target).a.getServiceClient();
                BundleReceiver receiver2 = (BundleReceiver) this.owner;
                String origin = (String) this.payload;
                String propertyName = (String) this.extra;
                client2.checkOnWorkerThread();
                client2.checkInitialized();
                // App metadata is built with `false` as its argument and passed, with the origin
                // and the property name, to the conditional-properties task, which replies through
                // `receiver2`.
                zzp metadata = client2.buildAppMetadata(false);
                client2.runOnService(new ConditionalPropertiesTask(client2, origin, propertyName, metadata, receiver2));
                return;
        }
    }
}
