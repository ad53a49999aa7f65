package analytics.events;

import android.os.Bundle;

import dispatch.EventDispatcher;
import transmit.EventTransmitter;

/**
 * Sends each accepted event's name, timestamp and params to the registration's sink with code 3.
 */
public final class EventForwarder implements EventDispatcher.EventListener {
    public final EventRegistration registration;

    public EventForwarder(EventRegistration registration) {
        this.registration = registration;
    }

    @Override
    public final void onEvent(String scope, String eventName, Bundle params, long timestamp) {
        // Drops events with no scope, events scoped "crash", and blocked names before any bundle
        // is built.
        if (scope == null || scope.equals("crash") || BlockedEvents.names.contains(eventName)) {
            return;
        }

        Bundle data = new Bundle();
        data.putString("name", eventName);
        data.putLong("timestampInMillis", timestamp);
        data.putBundle("params", params);

        ((EventTransmitter) this.registration.sink).send(3, data);
    }
}
