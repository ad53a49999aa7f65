/*
 * Serves two callers through shared generic fields. As a critical section built by `DispatchTask`,
 * `execute` stores one event for its context and schedules an upload attempt. As an `EventStorage`
 * function, `apply` turns every row of a query cursor into a `PersistedEvent` and appends it to
 * the given list. Payloads that were split across the `event_payloads` table are reassembled along
 * the way. Each method casts `owner`, `context` and `payload` to the types its own constructor
 * stored, so the object must be built with the matching constructor.
 */
package app.transport;

import android.database.Cursor;

import api.Encoding;

import core.EncodedPayload;
import core.SimpleEvent;
import core.TransportContext;
import core.TransportEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver;

import reflection.ClassFinder;

import app.storage.EventStorage;
import storage.PersistedEvent;

import synchronization.SynchronizationGuard;

public final class PersistEventTask implements SynchronizationGuard.CriticalSection, EventStorage.Function {
    public final Object owner;
    public Object context;
    public final Object payload;

    public PersistEventTask(EventStorage eventStorage, List list, TransportContext transportContext) {
        this.owner = eventStorage;
        this.payload = list;
        this.context = transportContext;
    }

    public PersistEventTask(ExecutorEventSender executorEventSender, TransportContext transportContext, TransportEvent transportEvent) {
        this.owner = executorEventSender;
        this.context = transportContext;
        this.payload = transportEvent;
    }

    public PersistEventTask(DeserializedDescriptorResolver deserializedDescriptorResolver, ClassFinder classFinder) {
        this.owner = deserializedDescriptorResolver;
        this.context = classFinder;
        this.payload = new ConcurrentHashMap();
    }

    @Override // synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        ExecutorEventSender executorEventSender = (ExecutorEventSender) this.owner;
        TransportContext transportContext = (TransportContext) this.context;
        TransportEvent transportEvent = (TransportEvent) this.payload;
        executorEventSender.eventStore.persist(transportContext, transportEvent);
        // Scheduling attempt 1 right after persisting gives the stored event an upload job. Both
        // steps run in the same critical section.
        executorEventSender.scheduler.schedule(transportContext, 1);
        return null;
    }

    @Override // app.storage.EventStorage.Function
    public final Object apply(Object obj) {
        EventStorage eventStorage = (EventStorage) this.owner;
        List list = (List) this.payload;
        TransportContext transportContext = (TransportContext) this.context;
        Cursor cursor = (Cursor) obj;
        Encoding defaultEncoding = EventStorage.DEFAULT_ENCODING;
        // Cursor columns are read by position: 0 id, 1 transport name, 2 event time, 3 uptime, 4
        // encoding name, 5 inline bytes, 6 code, 7 inline flag. The query feeding this cursor must
        // keep that column order.
        while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            // A nonzero flag means the payload bytes are in column 5. Zero means they are stored
            // as chunks in `event_payloads`.
            boolean inlined = cursor.getInt(7) != 0;
            SimpleEvent.Builder builder = new SimpleEvent.Builder();
            // Each event gets its own empty metadata map.
            builder.metadata = new HashMap();
            builder.setTransportName(cursor.getString(1));
            builder.setEventMillis(cursor.getLong(2));
            builder.setUptimeMillis(cursor.getLong(3));
            if (inlined) {
                String string = cursor.getString(4);
                // A null encoding name falls back to `EventStorage.DEFAULT_ENCODING`. The
                // non-inline branch below does the same.
                Encoding encoding = string == null ? EventStorage.DEFAULT_ENCODING : new Encoding(string);
                builder.payload = new EncodedPayload(encoding, cursor.getBlob(5));
            } else {
                String string2 = cursor.getString(4);
                Encoding encoding2 = string2 == null ? EventStorage.DEFAULT_ENCODING : new Encoding(string2);
                // the payload is stored in chunks in a separate table
                Cursor query = eventStorage.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                // The chunk rows come back ordered by `sequence_num`, so joining them in cursor
                // order restores the payload's byte order.
                byte[] bytes;
                try {
                    ArrayList arrayList = new ArrayList();
                    int totalLength = 0;
                    // The first pass collects the chunks and sums their lengths so the result
                    // array is allocated once. For example, chunks of 3 and 5 bytes give an 8-byte
                    // array, with the second chunk copied at offset 3.
                    while (query.moveToNext()) {
                        byte[] blob = query.getBlob(0);
                        arrayList.add(blob);
                        totalLength += blob.length;
                    }
                    // If there are no chunk rows, the payload is a zero-length array.
                    bytes = new byte[totalLength];
                    int offset = 0;
                    for (int index = 0; index < arrayList.size(); index++) {
                        byte[] chunk = (byte[]) arrayList.get(index);
                        System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                        offset += chunk.length;
                    }
                } finally {
                    // The chunk cursor is closed even if reading a chunk throws.
                    query.close();
                }
                builder.payload = new EncodedPayload(encoding2, bytes);
            }
            // A null code column leaves the builder's code unset rather than storing 0.
            if (!cursor.isNull(6)) {
                builder.code = cursor.getInt(6);
            }
            list.add(new PersistedEvent(eventId, transportContext, builder.build()));
        }
        return null;
    }
}
