package analytics.events;

import java.util.HashSet;

import dispatch.EventDispatcher;
import eventhub.EventHub;

/**
 * Constructing this registers a forwarder with the dispatcher. Events pass only after their names
 * are added to allowedEvents.
 */
public final class EventFilter {
    public final HashSet allowedEvents;
    public final EventHub.EventSink eventSink;

    public EventFilter(EventDispatcher dispatcher, EventHub.EventSink eventSink) {
        this.eventSink = eventSink;

        EventDispatcher.EventListener listener = new FilteredEventForwarder(this);
        dispatcher.register(listener);

        this.allowedEvents = new HashSet();
    }
}
