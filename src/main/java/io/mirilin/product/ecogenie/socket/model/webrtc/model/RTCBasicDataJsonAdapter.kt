/*
 * Reads and writes RTCBasicData as a JSON object with the single key command_type, passing the
 * value to Moshi's RTCCommandType adapter. There are no default parameters, so there is no mask
 * and no reflective constructor. The object is built directly once the reader has closed it.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import io.mirilin.product.ecogenie.socket.model.webrtc.RTCCommandType

@Suppress("DEPRECATION")
class RTCBasicDataJsonAdapter(moshi: Moshi) : JsonAdapter<RTCBasicData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("command_type")
    private val commandTypeAdapter: JsonAdapter<RTCCommandType> = moshi.adapter(RTCCommandType::class.java, emptySet(), "commandType")
    override fun toString(): String {
        return "GeneratedJsonAdapter(RTCBasicData)"
    }

    override fun fromJson(reader: JsonReader): RTCBasicData {
        var commandType: RTCCommandType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is command_type. A repeated key overwrites the earlier value, and any other
            // key is skipped along with its value.
            when (reader.selectName(options)) {
                0 -> {
                    commandType = commandTypeAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "commandType",
                        "command_type",
                        reader
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent command_type throws missingProperty here. An explicit null has already thrown
        // unexpectedNull during reading.
        return RTCBasicData(
            commandType = commandType ?: throw missingProperty("commandType", "command_type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RTCBasicData?) {
        // Only a non-null value can be written. Callers that need JSON null must wrap this adapter
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("command_type")
        commandTypeAdapter.toJson(writer, value_.commandType)
        writer.endObject()
    }
}
