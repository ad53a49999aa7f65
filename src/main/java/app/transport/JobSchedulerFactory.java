/*
 * Provider that builds a new `JobInfoScheduler` on each `get` call. It takes the context, the
 * event store and the scheduler config from the injected providers, while the clock provider is
 * created inside the constructor. Whatever scoping those providers apply decides whether
 * successive schedulers share their event store and config.
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import javax.inject.Provider;

public final class JobSchedulerFactory implements Provider {
    public final Provider<Clock> clockProvider;
    public final Provider<SchedulerConfig> configProvider;
    public final Provider<Context> contextProvider;
    public final Provider<EventStore> eventStoreProvider;

    public JobSchedulerFactory(Provider contextProvider, Provider eventStoreProvider, Provider configProvider) {
        // The clock is always the shared uptime clock factory and is not passed in.
        TimeModule_UptimeClockFactory schedulerClockProvider = TimeModule_UptimeClockFactory.create();
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
        this.clockProvider = schedulerClockProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Every call asks each provider again and returns a newly constructed scheduler; nothing
        // is cached here.
        Context context = this.contextProvider.get();
        EventStore eventStore = this.eventStoreProvider.get();
        SchedulerConfig config = this.configProvider.get();
        Clock clock = this.clockProvider.get();
        return new JobInfoScheduler(context, eventStore, config);
    }
}
