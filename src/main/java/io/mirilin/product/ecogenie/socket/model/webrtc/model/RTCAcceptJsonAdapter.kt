/*
 * Reads and writes RTCAccept messages as a JSON object with only session_id and data; this adapter
 * never reads or writes the other WSPayload arguments, which RTCAccept's constructor fixes.
 * Because data has a default, fromJson tracks its presence in a bit mask to choose between the
 * direct constructor and the reflected default-argument one. In both paths it requires session_id.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RTCAcceptJsonAdapter(moshi: Moshi) : JsonAdapter<RTCAccept>() {
    private val options: JsonReader.Options = JsonReader.Options.of("session_id", "data")

    private val sessionIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        setOf<Annotation>(), "sessionId")

    /**
     * Nested data is decoded through the adapter Moshi resolves for RTCAcceptData, which enforces
     * that object's own required keys.
     */
    private val dataAdapter: JsonAdapter<RTCAcceptData?> = moshi.adapter(RTCAcceptData::class.java,
        setOf<Annotation>(), "data")

    @Volatile private var constructorRef: Constructor<RTCAccept>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RTCAccept)"

    override fun fromJson(reader: JsonReader): RTCAccept {
        var sessionId: String? = null
        var data: RTCAcceptData? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    sessionId = this.sessionIdAdapter.fromJson(reader)
                    if (sessionId == null) {
                        throw Util.unexpectedNull("sessionId", "session_id", reader)
                    }
                }
                1 -> {
                    data = this.dataAdapter.fromJson(reader)
                    // Clearing bit 1 marks data as supplied, even when its value is an explicit
                    // JSON null.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1 and clearing bit 1 gives -3: data was present, so the plain constructor
        // is called.
        if (mask0 == -3) {
            if (sessionId == null) {
                throw Util.missingProperty("sessionId", "session_id", reader)
            }
            return RTCAccept(sessionId, data)
        } else {
            // This branch runs only when data was absent, so bit 1 stays set and the constructor
            // applies data's default. The reflected constructor is cached for later calls.
            val localConstructor = this.constructorRef
                    ?: RTCAccept::class.java.getDeclaredConstructor(String::class.java,
                    RTCAcceptData::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // session_id is checked after the constructor lookup but before it is used, so its
            // absence fails in either branch.
            if (sessionId == null) {
                throw Util.missingProperty("sessionId", "session_id", reader)
            }
            return localConstructor.newInstance(sessionId, data, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RTCAccept?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("session_id")
        this.sessionIdAdapter.toJson(writer, value_.sessionId)
        writer.name("data")
        this.dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
