package analytics.events;

import android.os.Bundle;

import java.util.HashSet;

import common.Coroutines;
import dispatch.EventDispatcher;
import eventhub.EventHub;
import eventnames.EventNameMapper;
import transmit.EventTransmitter;

/**
 * Forwards only events whose name is in the filter's allowed set, sending them to the filter's
 * sink with code 2.
 */
public final class FilteredEventForwarder implements EventDispatcher.EventListener {
    public final EventFilter filter;

    public FilteredEventForwarder(EventFilter filter) {
        this.filter = filter;
    }

    @Override
    public final void onEvent(String scope, String eventName, Bundle params, long timestamp) {
        // Names are matched exactly, and an empty allowed set drops every event.
        if (!this.filter.allowedEvents.contains(eventName)) {
            return;
        }

        Bundle data = new Bundle();
        HashSet blocked = BlockedEvents.names;

        // Falls back to the raw event name when the mapper returns null.
        String mapped = EventNameMapper.map(eventName, Coroutines.EVENT_NAME_KEY, Coroutines.EVENT_NAME_DEFAULT);
        data.putString("events", mapped != null ? mapped : eventName);

        EventHub.EventSink sink = this.filter.eventSink;
        ((EventTransmitter) sink).send(2, data);
    }
}
