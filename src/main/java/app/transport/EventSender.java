package app.transport;

import api.EcnControlErrorUseCaseImpl;

import core.TransportContext;
import core.TransportEvent;

/**
 * Sends one event for a transport context, with the callback passed along.
 */
public interface EventSender {
    void send(TransportContext transportContext, TransportEvent transportEvent, EcnControlErrorUseCaseImpl callback);
}
