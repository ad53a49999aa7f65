/*
 * Bundles several small callbacks in one class, storing three untyped values whose meaning depends
 * on which method runs; each method casts them to the types it expects, so the constructor used
 * must match the role. As a database function it writes one transport event, together with its
 * context, payload chunks and metadata, and returns the event's row id. As a task listener it
 * drops a pending RPC response and cancels its timeout, and as a split-file filter it merges scan
 * results into a set. It also reads a reflected array field and rewrites it with items appended or
 * prepended.
 */
package app.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.play.core.internal.bi;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.ZipFile;

import priority.PriorityMapping;

import splitinstall.SplitFileFilter;
import splitinstall.SplitFileInfo;
import splitinstall.SplitFileScanner;

import transport.TransportContext;
import transport.TransportEvent;

public final class EventStoreWriter implements EventStorage.DbFunction, tasks.TaskListener, SplitFileFilter {
    /**
     * For the reflective helpers this must be a Class used to cast the field value; for event
     * storage it is the TransportEvent; for the task listener it is the ScheduledFuture.
     */
    public final Object eventTarget;
    public final Object fieldOwner;
    public final Object fieldRef;

    /**
     * Arguments land in fieldOwner, fieldRef, eventTarget in that order.
     */
    public EventStoreWriter(Object obj, Object obj2, Object obj3) {
        this.fieldOwner = obj;
        this.fieldRef = obj2;
        this.eventTarget = obj3;
    }

    /**
     * The order here differs from the other constructor: the scanner goes into eventTarget, the
     * set into fieldOwner and the file info into fieldRef.
     */
    public EventStoreWriter(SplitFileScanner splitFileScanner, Set set, SplitFileInfo splitFileInfo) {
        this.eventTarget = splitFileScanner;
        this.fieldOwner = set;
        this.fieldRef = splitFileInfo;
    }

    @Override
    public final void removePendingTask(tasks.Task task) {
        Rpc rpc = (Rpc) this.fieldOwner;
        String str = (String) this.fieldRef;
        ScheduledFuture scheduledFuture = (ScheduledFuture) this.eventTarget;
        // Locks the same map object that other users of pendingResponses lock, so the removal does
        // not race their access.
        synchronized (rpc.pendingResponses) {
            rpc.pendingResponses.remove(str);
        }
        // Passing false lets a timeout task that is already running finish instead of interrupting
        // it.
        scheduledFuture.cancel(false);
    }

    @Override
    public final Object apply(Object obj) {
        SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) obj;
        EventStorage events = (EventStorage) this.fieldOwner;
        TransportContext transportContext = (TransportContext) this.fieldRef;
        TransportEvent transportEvent = (TransportEvent) this.eventTarget;
        // Current file size is page count times page size, e.g. 100 pages of 4096 bytes gives
        // 409600 bytes.
        long jSimpleQueryForLong = events.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * events.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
        Long lValueOf = -1L;
        // At or above the configured limit nothing is written and -1 is returned to the caller.
        if (jSimpleQueryForLong >= events.config.maxStorageSizeBytes()) {
            return lValueOf;
        }
        // An existing context row is reused by id; otherwise a new one is inserted with
        // next_request_ms 0 and extras Base64-encoded with default flags.
        Long optimalChunkSizeLength = events.getContextId(sqLiteDatabase, transportContext);
        if (optimalChunkSizeLength != null) {
            lValueOf = optimalChunkSizeLength;
        } else {
            ContentValues contextValues = new ContentValues();
            contextValues.put("backend_name", transportContext.getBackendName());
            contextValues.put("priority", Integer.valueOf(PriorityMapping.toInt(transportContext.getPriority())));
            contextValues.put("next_request_ms", 0);
            if (transportContext.getExtras() != null)
                contextValues.put("extras", Base64.encodeToString(transportContext.getExtras(), 0));
            // SQLiteDatabase.insert returns the new row id, or -1 on error.
            lValueOf = Long.valueOf(sqLiteDatabase.insert("transport_contexts", null, contextValues));
        }
        // Payloads within the maximum blob size are stored inline, larger ones in chunks.
        long jInsert = lValueOf;
        int chunkValue = events.config.maxBlobSizeBytes();
        byte[] payload = transportEvent.getEncodedPayload().bytes;

        boolean inline = payload.length <= chunkValue;

        ContentValues values = new ContentValues();
        values.put("context_id", jInsert);
        values.put("transport_name", transportEvent.getTransportName());
        values.put("timestamp_ms", transportEvent.getEventMillis());
        values.put("uptime_ms", transportEvent.getUptimeMillis());
        values.put("payload_encoding", transportEvent.getEncodedPayload().encoding.name);
        values.put("code", transportEvent.getCode());
        values.put("num_attempts", 0);
        values.put("inline", inline);
        // Chunked events keep an empty payload here because their bytes live in event_payloads.
        values.put("payload", inline ? payload : new byte[0]);
        jInsert = sqLiteDatabase.insert("events", null, values);
        if (! inline) {
            // Example: a 2500-byte payload with a 1000-byte limit gives ceil(2.5) = 3 chunks
            // covering bytes 0-999, 1000-1999 and 2000-2499, numbered 1 to 3.
            int blocksCount = (int) Math.ceil(((double) payload.length) / ((double) chunkValue));
            for (int i = 1; i <= blocksCount; i++) {
                byte[] chunkPayload = Arrays.copyOfRange(payload, (i - 1) * chunkValue,
                        Math.min(i * chunkValue, payload.length));

                ContentValues values2 = new ContentValues();
                values2.put("event_id", jInsert);
                values2.put("sequence_num", i);
                values2.put("bytes", chunkPayload);
                sqLiteDatabase.insert("event_payloads", null, values2);
            }
        }
        // Each metadata entry becomes one event_metadata row keyed by the new event id.
        Iterator it = ((Map) Collections.unmodifiableMap(transportEvent.getMetadata())).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            ContentValues values3 = new ContentValues();
            values3.put("event_id", jInsert);
            values3.put("name", (String) entry.getKey());
            values3.put("value", (String) entry.getValue());
            sqLiteDatabase.insert("event_metadata", null, values3);
        }

        return Long.valueOf(jInsert);
    }

    @Override
    public final void addFilteredEntries(ZipFile zipFile, Set set) throws IOException {
        // The callback is handed set2; after the scan, whatever set2 holds is added to the set
        // kept in fieldOwner.
        Set set2 = new HashSet();
        ((SplitFileScanner) this.eventTarget).scanEntries((SplitFileInfo) this.fieldRef, set, new callbacks.CapturingCallback(set2, (SplitFileInfo) this.fieldRef, zipFile, 1));
        ((Set) this.fieldOwner).addAll(set2);
    }

    /**
     * A null field counts as empty. Example: 2 existing items plus 3 new gives a 5-slot array with
     * old items at 0-1 and new ones at 2-4.
     */
    public final void appendToField(Collection collection) {
        Object[] arrayFieldValue = (Object[]) getFieldArray();
        int currentArrayLength = arrayFieldValue == null ? 0 : arrayFieldValue.length;
        // The array is created with the field's component type so the reflective set accepts it.
        Object[] resizedArray = (Object[])
                Array.newInstance(((Field) this.fieldRef).getType().getComponentType(), collection.size() + currentArrayLength);
        if (arrayFieldValue != null) {
            System.arraycopy(arrayFieldValue, 0, resizedArray, 0, arrayFieldValue.length);
        }
        Iterator it = collection.iterator();
        int position = currentArrayLength;
        while (it.hasNext()) {
            resizedArray[position++] = it.next();
        }
        setFieldValue(resizedArray);
    }

    public final Object getFieldArray() {
        try {
            // Any failure, whether access or cast, is rethrown wrapped with the field name and
            // class names.
            return ((Class) this.eventTarget).cast(((Field) this.fieldRef).get(this.fieldOwner));
        } catch (Exception exception) {
            throw new bi(
                    String.format("Failed to get value of field %s of type %s on object of type %s",
                            ((Field) this.fieldRef).getName(), this.fieldOwner.getClass().getName(),
                            ((Class) this.eventTarget).getName()),
                    exception);
        }
    }

    public final void setFieldValue(Object obj) {
        try {
            ((Field) this.fieldRef).set(this.fieldOwner, obj);
        } catch (Exception exception) {
            throw new bi(
                    String.format("Failed to set value of field %s of type %s on object of type %s",
                            ((Field) this.fieldRef).getName(), this.fieldOwner.getClass().getName(),
                            ((Class) this.eventTarget).getName()),
                    exception);
        }
    }

    /**
     * Mirror of appendToField: with 2 existing and 3 new items, new ones fill slots 0-2 and old
     * ones move to 3-4.
     */
    public final void prependToField(Collection collection) {
        Object[] arrayFieldValue = (Object[]) getFieldArray();
        int currentArrayLength = arrayFieldValue == null ? 0 : arrayFieldValue.length;
        Object[] resizedArray = (Object[])
                Array.newInstance(((Field) this.fieldRef).getType().getComponentType(), collection.size() + currentArrayLength);
        if (arrayFieldValue != null) {
            System.arraycopy(arrayFieldValue, 0, resizedArray, collection.size(), arrayFieldValue.length);
        }
        Iterator it = collection.iterator();
        int position = 0;
        while (it.hasNext()) {
            resizedArray[position++] = it.next();
        }
        setFieldValue(resizedArray);
    }
}
