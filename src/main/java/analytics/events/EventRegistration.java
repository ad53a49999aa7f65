/*
 * Registers an EventForwarder on the dispatcher, and the forwarder reads the listener back through
 * this object's sink field when events arrive.
 */
package analytics.events;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class EventRegistration {
    public final AnalyticsConnector.AnalyticsConnectorListener sink;

    public EventRegistration(AppMeasurementSdk dispatcher, AnalyticsConnector.AnalyticsConnectorListener sink) {
        // Assigned before registering, so sink is already set if the forwarder receives an event.
        this.sink = sink;

        AppMeasurementSdk.OnEventListener listener = new EventForwarder(this);
        dispatcher.registerOnMeasurementEventListener(listener);
    }
}
