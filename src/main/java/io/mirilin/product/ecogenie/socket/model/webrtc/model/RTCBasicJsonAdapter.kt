/*
 * Converts RTCBasic payloads to and from JSON objects with the keys type, status, session_id and
 * data. fromJson reads each known key through its own Moshi adapter and records in mask0 which
 * defaulted parameters, status and data, were present. If both were present it calls the
 * constructor directly. Otherwise it calls the synthetic default constructor, which is found once
 * by reflection and cached. toJson writes the four keys in a fixed order. The gateway app is
 * neither read nor written, because RTCBasic always passes CAM.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class RTCBasicJsonAdapter(moshi: Moshi) : JsonAdapter<RTCBasic>() {
    /**
     * The positions here are the indexes that selectName returns: 0 type, 1 status, 2 session_id,
     * 3 data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "status", "session_id", "data")
    private val protocolAdapter: JsonAdapter<NDWebSocketProtocol> =
        moshi.adapter(NDWebSocketProtocol::class.java, emptySet(), "type")
    private val statusAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "status")
    private val sessionIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sessionId")
    private val dataAdapter: JsonAdapter<RTCBasicData?> = moshi.adapter(RTCBasicData::class.java, emptySet(), "data")
    override fun toString(): String {
        return "GeneratedJsonAdapter(RTCBasic)"
    }

    @Volatile
    private var constructorRef: Constructor<RTCBasic>? = null

    override fun fromJson(reader: JsonReader): RTCBasic {
        var type: NDWebSocketProtocol? = null
        var status: Int? = null
        var sessionId: String? = null
        var data: RTCBasicData? = null
        // Starts with every bit set. Bit 1 (status) and bit 3 (data) are cleared when their keys
        // appear.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type =
                    protocolAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)

                1 -> {
                    status = statusAdapter.fromJson(reader)
                    // -3 clears bit 1. A JSON null for status still counts as present and stays
                    // null.
                    mask0 = mask0 and -3
                }

                2 -> sessionId =
                    sessionIdAdapter.fromJson(reader) ?: throw unexpectedNull("sessionId", "session_id", reader)

                3 -> {
                    data = dataAdapter.fromJson(reader)
                    // -9 clears bit 3, which matches the position of data in the constructor.
                    mask0 = mask0 and -9
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff5 is -1 with bits 1 and 3 cleared. For example, status present but data absent
        // gives 0xfffffffd, so the reflective path runs and data takes its default of null.
        return if (mask0 == 0xfffffff5.toInt()) {
            RTCBasic(
                type = type ?: throw missingProperty("type", "type", reader),
                status = status,
                sessionId = sessionId ?: throw missingProperty("sessionId", "session_id", reader),
                data = data
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RTCBasic> = this.constructorRef ?: RTCBasic::class.java.getDeclaredConstructor(
                NDWebSocketProtocol::class.java,
                Int::class.javaObjectType,
                String::class.java,
                RTCBasicData::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // type and session_id have no defaults, so if either is absent this path still throws
            // missingProperty.
            localConstructor.newInstance(
                type ?: throw missingProperty("type", "type", reader),
                status,
                sessionId ?: throw missingProperty("sessionId", "session_id", reader),
                data,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null payload instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RTCBasic?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        protocolAdapter.toJson(writer, value_.type)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("session_id")
        sessionIdAdapter.toJson(writer, value_.sessionId)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
