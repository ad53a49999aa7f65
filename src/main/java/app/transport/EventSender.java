/*
 * Contract for handing a transport event and its context to a sender, with the scheduling outcome
 * reported later through the callback.
 */
package app.transport;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public interface EventSender {
    void send(TransportContext transportContext, EventInternal transportEvent, TransportScheduleCallback callback);
}
