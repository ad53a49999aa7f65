/*
 * Converts RTCAnswer to and from a JSON object with the keys session_id and data, using one Moshi
 * adapter for each property. fromJson gathers the values and records in mask0 whether data
 * appeared. It then calls either the plain constructor or a cached reflective constructor, which
 * applies RTCAnswer's own default for data. toJson always writes both keys.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class RTCAnswerJsonAdapter(moshi: Moshi) : JsonAdapter<RTCAnswer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("session_id", "data")
    private val sessionIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sessionId")
    private val dataAdapter: JsonAdapter<RTCAnswerData> = moshi.adapter(RTCAnswerData::class.java, emptySet(), "data")
    override fun toString(): String {
        return "GeneratedJsonAdapter(RTCAnswer)"
    }

    @Volatile
    private var constructorRef: Constructor<RTCAnswer>? = null

    override fun fromJson(reader: JsonReader): RTCAnswer {
        var sessionId: String? = null
        var data: RTCAnswerData? = null
        // Bits stay set for parameters left to their defaults. Only bit 1, for data, is ever
        // cleared here, because session_id has no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for session_id fails at once. An absent key fails only
                    // after the object has been closed.
                    sessionId = sessionIdAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "sessionId",
                        "session_id",
                        reader
                    )
                }

                1 -> {
                    data = dataAdapter.fromJson(reader)
                    // -3 clears bit 1. A JSON null for data still counts as given and is passed on
                    // as null.
                    mask0 = mask0 and -3
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with bit 1 cleared, so data was present. For example,
        // {"session_id":"s"} leaves mask0 at -1 and takes the reflective path.
        return if (mask0 == 0xfffffffd.toInt()) {
            RTCAnswer(
                sessionId = sessionId ?: throw missingProperty("sessionId", "session_id", reader),
                data = data
            )
        } else {
            // The synthetic default constructor takes the mask and a marker after the real
            // parameters. The lookup runs once and is kept in constructorRef.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RTCAnswer> = this.constructorRef ?: RTCAnswer::class.java.getDeclaredConstructor(
                String::class.java,
                RTCAnswerData::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(sessionId ?: throw missingProperty("sessionId", "session_id", reader),
                data, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RTCAnswer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("session_id")
        sessionIdAdapter.toJson(writer, value_.sessionId)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
