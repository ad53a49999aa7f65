/*
 * Converts RTCJoinData to and from JSON objects keyed command_type and room_id, passing each value
 * to an adapter obtained from Moshi. Reading records in a bit mask whether command_type appeared.
 * If it did, the plain constructor is used; otherwise Kotlin's synthetic default constructor,
 * looked up by reflection once and cached, fills in JOIN. A missing or null room_id is rejected in
 * both paths. Writing always emits both names in the same order.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.socket.model.webrtc.RTCCommandType
import java.lang.reflect.Constructor

class RTCJoinDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RTCJoinData>() {
    /**
     * This order fixes the indexes matched in fromJson: command_type is 0 and room_id is 1;
     * unknown names give -1 and are skipped together with their values.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "command_type",
            "room_id",
        )
    private val commandTypeAdapter: JsonAdapter<RTCCommandType> = moshi.adapter<RTCCommandType>(RTCCommandType::class.java, emptySet(), "commandType")
    private val roomIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "roomId")

    /**
     * Filled on the first read that lacks command_type; concurrent first reads may each look it
     * up, and they store equivalent results.
     */
    @Volatile
    private var constructorRef: Constructor<RTCJoinData>? = null

    override fun fromJson(reader: JsonReader): RTCJoinData {
        // Only bit 0 is used. It starts set and is cleared once a non-null command_type is read;
        // room_id has no default, so there is nothing to track for it.
        var mask = -1
        var commandType: RTCCommandType? = null
        var roomId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    commandType = commandTypeAdapter.fromJson(reader)
                    if (commandType == null) {
                        throw Util.unexpectedNull(
                            "commandType",
                            "command_type",
                            reader,
                        )
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    roomId = roomIdAdapter.fromJson(reader)
                    if (roomId == null) {
                        throw Util.unexpectedNull(
                            "roomId",
                            "room_id",
                            reader,
                        )
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: RTCJoinData
        // -2 is -1 with bit 0 cleared, so command_type was read and the cast cannot fail.
        if (mask == -2) {
            result =
                RTCJoinData(
                    commandType = commandType as RTCCommandType,
                    roomId = roomId ?: throw Util.missingProperty(
                        "roomId",
                        "room_id",
                        reader,
                    ),
                )
        } else {
            // The command type was absent: let the synthetic default constructor fill it in
            var localConstructor: Constructor<RTCJoinData>? = constructorRef
            if (localConstructor == null) {
                localConstructor =
                    RTCJoinData::class.java.getDeclaredConstructor(
                        RTCCommandType::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                constructorRef = localConstructor
            }
            // With command_type absent the mask is still -1, so bit 0 tells the constructor to
            // ignore the null commandType and use JOIN; room_id must still be present.
            result =
                localConstructor.newInstance(
                    commandType,
                    roomId ?: throw Util.missingProperty(
                        "roomId",
                        "room_id",
                        reader,
                    ),
                    mask,
                    null,
                )
        }
        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RTCJoinData?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("command_type")
        commandTypeAdapter.toJson(writer, value_.commandType)
        writer.name("room_id")
        roomIdAdapter.toJson(writer, value_.roomId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RTCJoinData)"
}
