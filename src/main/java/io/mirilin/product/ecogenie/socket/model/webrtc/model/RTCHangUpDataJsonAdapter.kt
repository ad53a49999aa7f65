/*
 * Converts RTCHangUpData to and from JSON objects keyed command_type, room_id and error_message,
 * passing each value to an adapter obtained from Moshi. Reading walks the object once and keeps
 * each recognised value. It also records in a bit mask which defaulted properties appeared. The
 * object is then built through the plain constructor, or, when a default is still needed, through
 * Kotlin's synthetic default constructor, which is found by reflection and cached. Writing always
 * emits the three names in a fixed order.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.socket.model.webrtc.RTCCommandType
import java.lang.reflect.Constructor

class RTCHangUpDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RTCHangUpData>() {
    /**
     * Names are matched by position, so the indexes 0, 1 and 2 in fromJson depend on this order;
     * any other name yields -1 and is skipped along with its value.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "command_type",
            "room_id",
            "error_message",
        )
    private val commandTypeAdapter: JsonAdapter<RTCCommandType> = moshi.adapter<RTCCommandType>(RTCCommandType::class.java, emptySet(), "commandType")
    private val roomIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "roomId")
    private val errorMessageAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "errorMessage")

    /**
     * The constructor is looked up the first time it is needed and then kept; concurrent first
     * calls may each do the lookup, and whichever result is stored is equivalent.
     */
    @Volatile
    private var constructorRef: Constructor<RTCHangUpData>? = null

    override fun fromJson(reader: JsonReader): RTCHangUpData {
        // All bits start set. Bit 0 is cleared when command_type is read and bit 2 when
        // error_message is read, while room_id, having no default, leaves the mask alone.
        var mask = -1
        var commandType: RTCCommandType? = null
        var roomId: String? = null
        var errorMessage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    commandType = commandTypeAdapter.fromJson(reader)
                    if (commandType == null) throw Util.unexpectedNull("commandType", "command_type", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    roomId = roomIdAdapter.fromJson(reader)
                    if (roomId == null) throw Util.unexpectedNull("roomId", "room_id", reader)
                }
                2 -> {
                    errorMessage = errorMessageAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result =
            if (mask == -6) {
                RTCHangUpData(
                    commandType = commandType as RTCCommandType,
                    roomId = roomId ?: throw Util.missingProperty("roomId", "room_id", reader),
                    errorMessage = errorMessage,
                )
            } else {
                // Some defaulted properties were absent: let the synthetic default constructor fill them in
                var ctor = constructorRef
                if (ctor == null) {
                    @Suppress("UNCHECKED_CAST")
                    ctor =
                        RTCHangUpData::class.java.getDeclaredConstructor(
                            RTCCommandType::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        )
                    constructorRef = ctor
                }
                // Set bits tell the constructor which parameters to replace with defaults. For
                // example, with only room_id present the mask stays -1, so command_type becomes
                // HANGUP, error_message becomes null, and the null commandType argument is
                // ignored.
                ctor.newInstance(
                    commandType,
                    roomId ?: throw Util.missingProperty("roomId", "room_id", reader),
                    errorMessage,
                    mask,
                    null,
                )
            }
        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RTCHangUpData?,
    ) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("command_type")
        commandTypeAdapter.toJson(writer, value_.commandType)
        writer.name("room_id")
        roomIdAdapter.toJson(writer, value_.roomId)
        writer.name("error_message")
        errorMessageAdapter.toJson(writer, value_.errorMessage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RTCHangUpData)"
}
