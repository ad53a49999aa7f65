/*
 * Converts the key-exchange response between JSON and KeyExchangeResponse using Moshi. fromJson
 * reads the keys in any order into local variables, hands each value to a per-field adapter, and
 * records in a bit mask which defaulted parameters appeared. If both status and message appeared
 * it calls the constructor directly. Otherwise it looks up the defaults constructor once by
 * reflection and passes it the mask. toJson writes the four keys in a fixed order, and the
 * adapters and options built at construction are reused by every call.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.kep

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.socket.model.kep.KeyExchangeResponseData
import java.lang.reflect.Constructor

class KeyExchangeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<KeyExchangeResponse>() {
    /**
     * Caches the reflected defaults constructor; if two threads race, both look up the same
     * constructor, so either store gives the same result.
     */
    @Volatile
    private var constructorRef: Constructor<KeyExchangeResponse>? = null

    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * depend on this order.
     */
    private val options = JsonReader.Options.of(
        "session_id",
        "status",
        "data",
        "message"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "sessionId")

    /**
     * Uses the boxed Int type so that status can hold null.
     */
    private val nullableIntAdapter = moshi.adapter<Int>(
        Int::class.javaObjectType, emptySet(),
        "status"
    )

    private val nullableKeyExchangeResponseDataAdapter =
        moshi.adapter<KeyExchangeResponseData>(KeyExchangeResponseData::class.java, emptySet(), "data")

    private val nullableStringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(),
        "message"
    )

    override fun fromJson(reader: JsonReader): KeyExchangeResponse {
        var sessionId: String? = null
        var status: Int? = null
        var data: KeyExchangeResponseData? = null
        var message: String? = null
        // Each cleared bit marks a parameter with a default value that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped, and a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sessionId", "session_id", reader
                )

                1 -> {
                    status = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> data = nullableKeyExchangeResponseDataAdapter.fromJson(reader)
                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -11 is -1 with bits 0x2 and 0x8 cleared, meaning status and message both appeared; with
        // only status present, mask ends at -3, so control falls to the reflective path.
        if (mask == -11) {
            return KeyExchangeResponse(
                sessionId = sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
                status = status,
                data = data as KeyExchangeResponseData,
                message = message
            )
        }
        // Some defaulted parameters are missing, so the synthetic defaults constructor is used
        val localConstructor = this.constructorRef
            ?: KeyExchangeResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                KeyExchangeResponseData::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the defaults constructor which parameters to fill with defaults, and null
        // fills the marker slot.
        return localConstructor.newInstance(
            sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
            status,
            data,
            message,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: KeyExchangeResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("session_id")
        stringAdapter.toJson(writer, value.sessionId)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)
        writer.name("data")
        nullableKeyExchangeResponseDataAdapter.toJson(writer, value.data)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(")
        append("KeyExchangeResponse")
        append(')')
    }
}
