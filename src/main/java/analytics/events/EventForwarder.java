/*
 * Relays measurement events to a connector listener; each event that passes the scope and name
 * checks is repacked into a Bundle and sent with code 3.
 */
package analytics.events;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.internal.zzd;

public final class EventForwarder implements AppMeasurementSdk.OnEventListener {
    public final EventRegistration registration;

    public EventForwarder(EventRegistration registration) {
        this.registration = registration;
    }

    @Override
    public final void onEvent(String scope, String eventName, Bundle params, long timestamp) {
        // Drops events with no scope, events whose scope is "crash", and events whose name zzd.zze
        // does not accept.
        if (scope == null || scope.equals("crash") || !zzd.zze(eventName)) {
            return;
        }

        Bundle data = new Bundle();
        data.putString("name", eventName);
        data.putLong("timestampInMillis", timestamp);
        data.putBundle("params", params);

        // The listener comes from the EventRegistration that registered this forwarder.
        this.registration.sink.onMessageTriggered(3, data);
    }
}
