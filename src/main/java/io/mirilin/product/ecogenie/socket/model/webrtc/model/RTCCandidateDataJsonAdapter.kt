/*
 * Converts RTCCandidateData to and from a JSON object with the keys command_type, room_id, id,
 * label and candidate. One String adapter serves room_id, id and candidate, and an Int adapter
 * serves label. fromJson records in mask0 whether command_type, the only defaulted parameter, was
 * given. It then builds the object with either the plain constructor or the synthetic default
 * constructor, which is looked up once by reflection. toJson always writes all five keys,
 * including command_type even when it equals the default.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import io.mirilin.product.ecogenie.socket.model.webrtc.RTCCommandType
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class RTCCandidateDataJsonAdapter(moshi: Moshi) : JsonAdapter<RTCCandidateData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("command_type", "room_id", "id", "label",
            "candidate")
    private val commandTypeAdapter: JsonAdapter<RTCCommandType> = moshi.adapter(RTCCommandType::class.java, emptySet(),
            "commandType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "roomId")
    private val labelAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "label")
    override fun toString(): String {
        return "GeneratedJsonAdapter(RTCCandidateData)"
    }

    @Volatile
    private var constructorRef: Constructor<RTCCandidateData>? = null

    override fun fromJson(reader: JsonReader): RTCCandidateData {
        var commandType: RTCCommandType? = null
        var roomId: String? = null
        var id: String? = null
        var label: Int? = null
        var candidate: String? = null
        // Only bit 0, for commandType, is ever cleared, because the other four parameters have no
        // defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    commandType = commandTypeAdapter.fromJson(reader) ?: throw unexpectedNull("commandType",
                            "command_type", reader)
                    // -2 clears bit 0. A null command_type is rejected before this line runs, so a
                    // present key always carries a value.
                    mask0 = mask0 and -2
                }

                1 -> roomId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("roomId", "room_id", reader)
                2 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                // label must be present and non-null, to match the primitive int that the
                // constructor takes.
                3 -> label = labelAdapter.fromJson(reader) ?: throw unexpectedNull("label", "label", reader)
                4 -> candidate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("candidate", "candidate",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, which means command_type was read. The cast holds
        // because a null value would already have thrown. For example, a message without
        // command_type leaves mask0 at -1, so the reflective path applies the default CANDIDATE.
        return if (mask0 == 0xfffffffe.toInt()) {
            RTCCandidateData(
                commandType = commandType as RTCCommandType,
                roomId = roomId ?: throw missingProperty("roomId", "room_id", reader),
                id = id ?: throw missingProperty("id", "id", reader),
                label = label ?: throw missingProperty("label", "label", reader),
                candidate = candidate ?: throw missingProperty("candidate", "candidate", reader)
            )
        } else {
            // The parameter list mirrors the constructor, followed by an int mask and a marker.
            // The Constructor is stored in constructorRef so later calls skip the lookup.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RTCCandidateData> =
                this.constructorRef ?: RTCCandidateData::class.java.getDeclaredConstructor(RTCCommandType::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // commandType may be null here. The constructor replaces it with the default because
            // bit 0 is still set.
            localConstructor.newInstance(
                commandType,
                roomId ?: throw missingProperty("roomId", "room_id", reader),
                id ?: throw missingProperty("id", "id", reader),
                label ?: throw missingProperty("label", "label", reader),
                candidate ?: throw missingProperty("candidate", "candidate", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RTCCandidateData?) {
        // Rejects null rather than writing JSON null. Wrap the adapter with nullSafe to write
        // nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("command_type")
        commandTypeAdapter.toJson(writer, value_.commandType)
        writer.name("room_id")
        stringAdapter.toJson(writer, value_.roomId)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("label")
        labelAdapter.toJson(writer, value_.label)
        writer.name("candidate")
        stringAdapter.toJson(writer, value_.candidate)
        writer.endObject()
    }
}
