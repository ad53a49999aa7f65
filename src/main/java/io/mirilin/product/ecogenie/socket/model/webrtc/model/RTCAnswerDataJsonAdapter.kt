/*
 * Reads and writes RTCAnswerData as a JSON object with command_type, room_id and sdp, each handled
 * by its own adapter taken from the supplied Moshi. fromJson accepts the keys in any order, skips
 * unknown ones, and afterwards requires command_type and room_id. Because sdp is nullable and has
 * no default, the primary constructor is always used and no bit mask is needed.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.socket.model.webrtc.RTCCommandType

class RTCAnswerDataJsonAdapter(moshi: Moshi) : JsonAdapter<RTCAnswerData>() {
    /**
     * selectName returns indexes in this order: 0 command_type, 1 room_id, 2 sdp.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("command_type", "room_id",
        "sdp")

    private val commandTypeAdapter: JsonAdapter<RTCCommandType> =
        moshi.adapter(RTCCommandType::class.java, setOf<Annotation>(),
        "commandType")

    private val roomIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        setOf<Annotation>(), "roomId")

    private val sdpAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf<Annotation>(), "sdp")

    override fun toString(): String = "GeneratedJsonAdapter(RTCAnswerData)"

    override fun fromJson(reader: JsonReader): RTCAnswerData {
        var commandType: RTCCommandType? = null
        var roomId: String? = null
        var sdp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    commandType = this.commandTypeAdapter.fromJson(reader)
                    // An explicit null for a required field fails right away, unlike a missing
                    // key, which fails only after endObject.
                    if (commandType == null) {
                        throw Util.unexpectedNull("commandType", "command_type",
                            reader)
                    }
                }
                1 -> {
                    roomId = this.roomIdAdapter.fromJson(reader)
                    if (roomId == null) {
                        throw Util.unexpectedNull("roomId", "room_id", reader)
                    }
                }
                // There is no null check, so an absent sdp and a null sdp both leave it null; an
                // object holding only command_type and room_id parses with sdp null.
                2 -> sdp = this.sdpAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (commandType == null) {
            throw Util.missingProperty("commandType", "command_type", reader)
        }
        if (roomId == null) {
            throw Util.missingProperty("roomId", "room_id", reader)
        }
        return RTCAnswerData(commandType, roomId, sdp)
    }

    override fun toJson(writer: JsonWriter, value_: RTCAnswerData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("command_type")
        this.commandTypeAdapter.toJson(writer, value_.commandType)
        writer.name("room_id")
        this.roomIdAdapter.toJson(writer, value_.roomId)
        writer.name("sdp")
        // A Moshi writer drops a null sdp, name included, unless serializeNulls is enabled.
        this.sdpAdapter.toJson(writer, value_.sdp)
        writer.endObject()
    }
}
