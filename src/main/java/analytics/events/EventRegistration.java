package analytics.events;

import dispatch.EventDispatcher;
import eventhub.EventHub;

/**
 * Creating one registers a forwarder that sends dispatched events to the given sink.
 */
public final class EventRegistration {
    public final EventHub.EventSink sink;

    public EventRegistration(EventDispatcher dispatcher, EventHub.EventSink sink) {
        this.sink = sink;

        EventDispatcher.EventListener listener = new EventForwarder(this);
        dispatcher.register(listener);
    }
}
