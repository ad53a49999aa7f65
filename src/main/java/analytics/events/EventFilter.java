/*
 * Keeps a set of allowed event names and a listener, and registers a FilteredEventForwarder on the
 * dispatcher so that only events named in the set reach that listener.
 */
package analytics.events;

import java.util.HashSet;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class EventFilter {
    public final HashSet allowedEvents;
    public final AnalyticsConnector.AnalyticsConnectorListener eventSink;

    public EventFilter(AppMeasurementSdk dispatcher, AnalyticsConnector.AnalyticsConnectorListener eventSink) {
        this.eventSink = eventSink;

        AppMeasurementSdk.OnEventListener listener = new FilteredEventForwarder(this);
        dispatcher.registerOnMeasurementEventListener(listener);

        // Starts empty, so the forwarder drops every event until names are put into it.
        this.allowedEvents = new HashSet();
    }
}
