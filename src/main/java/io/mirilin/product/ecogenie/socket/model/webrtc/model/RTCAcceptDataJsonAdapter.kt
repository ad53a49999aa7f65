/*
 * Reads and writes RTCAcceptData as a JSON object with the keys command_type, room_id and
 * ice_servers, passing each value to an adapter built once from the supplied Moshi instance.
 * fromJson gathers the values in any order into nullable locals and skips unknown keys. Only after
 * endObject does it check that all three keys were present, and then it calls the constructor.
 * toJson writes the same three keys in a fixed order.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.socket.model.webrtc.RTCCommandType

class RTCAcceptDataJsonAdapter(moshi: Moshi) : JsonAdapter<RTCAcceptData>() {
    /**
     * selectName returns indexes in this order: 0 command_type, 1 room_id, 2 ice_servers.
     * Reordering these names would send values to the wrong branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("command_type", "room_id",
        "ice_servers")
    
    private val commandTypeAdapter: JsonAdapter<RTCCommandType> =
        moshi.adapter(RTCCommandType::class.java, setOf<Annotation>(),
        "commandType")

    private val roomIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        setOf<Annotation>(), "roomId")

    /**
     * Each array element is decoded through whatever adapter Moshi resolves for
     * RTCAcceptICEServer, so that type's own required keys are enforced per server.
     */
    private val iceServersAdapter: JsonAdapter<List<RTCAcceptICEServer>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
        RTCAcceptICEServer::class.java), setOf<Annotation>(), "iceServers")

    override fun toString(): String = "GeneratedJsonAdapter(RTCAcceptData)"

    override fun fromJson(reader: JsonReader): RTCAcceptData {
        var commandType: RTCCommandType? = null
        var roomId: String? = null
        var iceServers: List<RTCAcceptICEServer>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    commandType = this.commandTypeAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null field fails here, inside the loop,
                    // before the presence checks below are reached.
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
                2 -> {
                    iceServers = this.iceServersAdapter.fromJson(reader)
                    if (iceServers == null) {
                        throw Util.unexpectedNull("iceServers", "ice_servers",
                            reader)
                    }
                }
                -1 -> {
                    // Unknown keys are consumed along with their values so the loop can go on;
                    // extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null. For example, an object holding only
        // room_id and ice_servers fails here on command_type. A repeated key just overwrites the
        // earlier value.
        if (commandType == null) {
            throw Util.missingProperty("commandType", "command_type", reader)
        }
        if (roomId == null) {
            throw Util.missingProperty("roomId", "room_id", reader)
        }
        if (iceServers == null) {
            throw Util.missingProperty("iceServers", "ice_servers", reader)
        }
        return RTCAcceptData(commandType, roomId, iceServers)
    }

    override fun toJson(writer: JsonWriter, value_: RTCAcceptData?) {
        if (value_ == null) {
            // Null input is refused; callers that need null output must wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("command_type")
        this.commandTypeAdapter.toJson(writer, value_.commandType)
        writer.name("room_id")
        this.roomIdAdapter.toJson(writer, value_.roomId)
        writer.name("ice_servers")
        this.iceServersAdapter.toJson(writer, value_.iceServers)
        writer.endObject()
    }
}
