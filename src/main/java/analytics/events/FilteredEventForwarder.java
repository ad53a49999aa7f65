/*
 * Forwards only events whose names are in the owning EventFilter's allowed set, sending each to
 * that filter's listener with code 2 and one "events" entry.
 */
package analytics.events;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.analytics.connector.internal.zzd;

public final class FilteredEventForwarder implements AppMeasurementSdk.OnEventListener {
    public final EventFilter filter;

    public FilteredEventForwarder(EventFilter filter) {
        this.filter = filter;
    }

    @Override
    public final void onEvent(String scope, String eventName, Bundle params, long timestamp) {
        // Scope, params and timestamp are ignored; the name alone decides whether the event
        // passes.
        if (!this.filter.allowedEvents.contains(eventName)) {
            return;
        }

        Bundle data = new Bundle();
        // zzd.zza may return null, in which case the raw event name is sent instead.
        String mapped = zzd.zza(eventName);
        data.putString("events", mapped != null ? mapped : eventName);

        AnalyticsConnector.AnalyticsConnectorListener sink = this.filter.eventSink;
        sink.onMessageTriggered(2, data);
    }
}
