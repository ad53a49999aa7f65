/*
 * Builds a `SchedulerConfig` with fixed upload timing for each priority and with the event clock
 * from the time module. `get` puts one `ConfigValue` each for DEFAULT, HIGHEST and VERY_LOW into a
 * map. It then checks that the map covers every `Priority` constant and copies the entries,
 * together with the clock, into the config builder.
 */
package app.transport;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import javax.inject.Provider;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;

public final class SchedulerConfigFactory implements Provider {
    public final Provider<Clock> clock;

    public SchedulerConfigFactory() {
        TimeModule_EventClockFactory clockProvider = TimeModule_EventClockFactory.create();
        this.clock = clockProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        Clock clockValue = this.clock.get();
        HashMap<Priority, SchedulerConfig.ConfigValue> hashMap = new HashMap<>();
        Priority defaultPriority = Priority.DEFAULT;
        SchedulerConfig.ConfigValue.Builder defaultBuilder = SchedulerConfig.ConfigValue.builder();
        // DEFAULT events use a delta of 30000 ms (30 seconds). All three priorities here allow a
        // maximum delay of 86400000 ms (one day).
        defaultBuilder.setDelta(30000L);
        defaultBuilder.setMaxAllowedDelay(86400000L);
        hashMap.put(defaultPriority, defaultBuilder.build());
        Priority highestPriority = Priority.HIGHEST;
        SchedulerConfig.ConfigValue.Builder highestBuilder = SchedulerConfig.ConfigValue.builder();
        // HIGHEST uses a 1000 ms (one second) delta.
        highestBuilder.setDelta(1000L);
        highestBuilder.setMaxAllowedDelay(86400000L);
        hashMap.put(highestPriority, highestBuilder.build());
        Priority veryLowPriority = Priority.VERY_LOW;
        SchedulerConfig.ConfigValue.Builder veryLowBuilder = SchedulerConfig.ConfigValue.builder();
        // VERY_LOW uses a full-day delta and additionally carries the unmetered-network and
        // device-idle flags.
        veryLowBuilder.setDelta(86400000L);
        veryLowBuilder.setMaxAllowedDelay(86400000L);
        SchedulerConfig.Flag[] flags = {SchedulerConfig.Flag.NETWORK_UNMETERED, SchedulerConfig.Flag.DEVICE_IDLE};
        // The flag set is wrapped as unmodifiable, so holders of the built config cannot alter the
        // flags through it.
        Set set = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags)));
        SchedulerConfig.ConfigValue.Builder flagsBuilder = veryLowBuilder;
        Objects.requireNonNull(set, "Null flags");
        flagsBuilder.setFlags(set);
        hashMap.put(veryLowPriority, flagsBuilder.build());
        // A null clock fails with `NullPointerException`. Otherwise, a map with fewer keys than
        // `Priority` has constants fails with `IllegalStateException`, so adding a `Priority`
        // constant requires a matching entry here.
        if (clockValue != null) {
            HashMap hashMap2 = new HashMap();
            if (hashMap.keySet().size() >= Priority.values().length) {
                SchedulerConfig.Builder configBuilder = SchedulerConfig.builder().setClock(clockValue);
                for (Priority priority : hashMap.keySet()) configBuilder.addConfig(priority, hashMap.get(priority));
                return configBuilder.build();
            }
            throw new IllegalStateException("Not all priorities have been configured");
        }
        throw new NullPointerException("missing required property: clock");
    }
}
