/*
 * Reads and writes DeviceDataUpdatePayload as a JSON object with session_id, data and message, the
 * only fields that the class does not fix. session_id is required, while data and message have
 * constructor defaults, so fromJson records in a bit mask which of them appeared. When both
 * appeared it calls the plain constructor. Otherwise it calls the defaults constructor that takes
 * the mask, which is found by reflection once and then cached.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.Types.subtypeOf

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class DeviceDataUpdatePayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeviceDataUpdatePayload>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("session_id", "data", "message")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sessionId")
    private val nullableDDUDataPayloadOfNullableAnyAdapter:
            JsonAdapter<DDUDataPayload<*>?
                    > = moshi.adapter(newParameterizedType(DDUDataPayload::class.java,
        subtypeOf(Any::class.java)), emptySet(), "data")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * Cache for the reflective constructor. It is volatile so that a lookup done on one thread is
     * seen by the others, and a race between threads only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceDataUpdatePayload>? = null

    override fun fromJson(reader: JsonReader): DeviceDataUpdatePayload {
        // A set bit marks a parameter absent from the JSON, so its default value is used
        var mask = -1
        var sessionId: String? = null
        var data: DDUDataPayload<*>? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> sessionId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sessionId", "session_id", reader)
                1 -> {
                    data = nullableDDUDataPayloadOfNullableAnyAdapter.fromJson(reader)
                    // data is constructor parameter 1, so bit 1 (value 2) is cleared to record
                    // that it appeared, even when its value was null.
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    // message is parameter 2, so bit 2 (value 4) is cleared.
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 means both bit 1 and bit 2 were cleared. For example, JSON with only
        // session_id and message leaves the mask at 0xfffffffd with bit 1 still set, so the other
        // branch runs and data takes its default of null.
        return if (mask == 0xfffffff9.toInt()) {
            DeviceDataUpdatePayload(sessionId ?: throw missingProperty("sessionId", "session_id", reader), data, message)
        } else {
            val localConstructor: Constructor<DeviceDataUpdatePayload> = constructorRef ?:
            DeviceDataUpdatePayload::class.java.getDeclaredConstructor(
                String::class.java,
                DDUDataPayload::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing mask tells the constructor which parameters to replace with their
            // defaults; the final null fills the marker parameter.
            localConstructor.newInstance(
                sessionId ?: throw missingProperty("sessionId", "session_id", reader),
                data,
                message,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DeviceDataUpdatePayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("session_id")
        stringAdapter.toJson(writer, value.sessionId)
        writer.name("data")
        nullableDDUDataPayloadOfNullableAnyAdapter.toJson(writer, value.data)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeviceDataUpdatePayload)"
}
