/*
 * Converts RTCOfferData to and from JSON objects keyed command_type, room_id and sdp. Reading
 * records in a bit mask whether command_type appeared and rejects a missing or null room_id or
 * sdp. When command_type is absent, Kotlin's synthetic default constructor, found by reflection
 * and cached, supplies OFFER. One String adapter serves both string properties. Writing always
 * emits all three names in a fixed order.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.socket.model.webrtc.RTCCommandType
import java.lang.reflect.Constructor

class RTCOfferDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RTCOfferData>() {
    /**
     * Indexes 0, 1 and 2 in fromJson follow this order; names outside it give -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "command_type",
            "room_id",
            "sdp",
        )
    private val commandTypeAdapter: JsonAdapter<RTCCommandType> =
        moshi.adapter<RTCCommandType>(RTCCommandType::class.java, emptySet(), "commandType")
    /**
     * Shared by roomId and sdp because both are plain String properties with no qualifier
     * annotations, so one lookup covers both.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "roomId")

    /**
     * Cached after the first read without command_type; concurrent first reads may each look it up
     * and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RTCOfferData>? = null

    override fun fromJson(reader: JsonReader): RTCOfferData {
        // Only bit 0 is tracked, and it is cleared when command_type is read. room_id and sdp have
        // no defaults, so they are checked directly instead.
        var mask = -1
        var commandType: RTCCommandType? = null
        var roomId: String? = null
        var sdp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    commandType = commandTypeAdapter.fromJson(reader)
                    if (commandType == null) throw Util.unexpectedNull("commandType", "command_type", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    roomId = stringAdapter.fromJson(reader)
                    if (roomId == null) throw Util.unexpectedNull("roomId", "room_id", reader)
                }
                2 -> {
                    sdp = stringAdapter.fromJson(reader)
                    if (sdp == null) throw Util.unexpectedNull("sdp", "sdp", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 means bit 0 was cleared, so commandType is non-null and the cast holds.
        if (mask == -2) {
            return RTCOfferData(
                commandType = commandType as RTCCommandType,
                roomId = roomId ?: throw Util.missingProperty("roomId", "room_id", reader),
                sdp = sdp ?: throw Util.missingProperty("sdp", "sdp", reader),
            )
        } else {
            // The command type was absent: let the synthetic default constructor fill it in
            var ctor = constructorRef
            if (ctor == null) {
                @Suppress("UNCHECKED_CAST")
                ctor =
                    RTCOfferData::class.java.getDeclaredConstructor(
                        RTCCommandType::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                constructorRef = ctor
            }
            // The mask, still -1, marks commandType for defaulting to OFFER; the trailing null
            // fills the marker parameter of the synthetic constructor.
            return ctor.newInstance(
                commandType,
                roomId ?: throw Util.missingProperty("roomId", "room_id", reader),
                sdp ?: throw Util.missingProperty("sdp", "sdp", reader),
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RTCOfferData?,
    ) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("command_type")
        commandTypeAdapter.toJson(writer, value_.commandType)
        writer.name("room_id")
        stringAdapter.toJson(writer, value_.roomId)
        writer.name("sdp")
        stringAdapter.toJson(writer, value_.sdp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RTCOfferData)"
}
