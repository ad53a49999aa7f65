package app.transport;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import inject.Provider;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import time.Clock;
import time.ConfigClockProvider;

/**
 * Builds a scheduler config with one entry per priority.
 */
public final class SchedulerConfigFactory implements Provider {
    public final Provider<Clock> clock;

    public SchedulerConfigFactory() {
        ConfigClockProvider clockProvider = ConfigClockProvider.Holder.INSTANCE;
        this.clock = clockProvider;
    }

    @Override // inject.Provider
    public final Object get() {
        Clock clockValue = this.clock.get();
        HashMap<Priority, SchedulerConfig.a_2> hashMap = new HashMap<>();
        Priority defaultPriority = Priority.DEFAULT;
        SchedulerConfig.a_2.a_3 defaultBuilder = SchedulerConfig.a_2.a();
        defaultBuilder.b(30000L);
        defaultBuilder.c();
        hashMap.put(defaultPriority, defaultBuilder.a());
        Priority highestPriority = Priority.HIGHEST;
        SchedulerConfig.a_2.a_3 highestBuilder = SchedulerConfig.a_2.a();
        highestBuilder.b(1000L);
        highestBuilder.c();
        hashMap.put(highestPriority, highestBuilder.a());
        Priority veryLowPriority = Priority.VERY_LOW;
        SchedulerConfig.a_2.a_3 veryLowBuilder = SchedulerConfig.a_2.a();
        veryLowBuilder.b(86400000L);
        veryLowBuilder.c();
        // Only VERY_LOW adds flags, so it waits for an unmetered network and an idle device.
        SchedulerConfig.Flag[] flags = {SchedulerConfig.Flag.NETWORK_UNMETERED, SchedulerConfig.Flag.DEVICE_IDLE};
        // The flag set is wrapped as unmodifiable, so the stored set cannot be changed afterwards.
        Set set = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags)));
        com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2.b_3 flagsBuilder = (com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2.b_3) veryLowBuilder;
        // A null set is rejected with the message "Null flags".
        Objects.requireNonNull(set, "Null flags");
        flagsBuilder.c = set;
        hashMap.put(veryLowPriority, flagsBuilder.a());
        // A null clock throws "missing required property: clock" before the priority check is
        // made.
        if (clockValue != null) {
            HashMap hashMap2 = new HashMap();
            // Every Priority value needs an entry. Only DEFAULT, HIGHEST and VERY_LOW are put in
            // the map, and if any value lacks an entry this throws IllegalStateException.
            if (hashMap.keySet().size() >= Priority.values().length) {
                return new com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(clockValue, hashMap);
            }
            throw new IllegalStateException("Not all priorities have been configured");
        }
        throw new NullPointerException("missing required property: clock");
    }
}
