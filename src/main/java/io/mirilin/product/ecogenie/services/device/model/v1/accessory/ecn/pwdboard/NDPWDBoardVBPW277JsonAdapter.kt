/*
 * Maps NDPWDBoardVBPW277 to and from JSON using the four required keys uuid, name, onlineStatus
 * and attributes. fromJson fills four nullable locals in one pass over the object, skips
 * unrecognised keys, and constructs the board only after endObject. If any of the four keys is
 * JSON null or never appears, decoding ends with an exception, so a partly filled board is never
 * returned. toJson writes the keys in the same order as options.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.PwdBoardDeviceAttrs

class NDPWDBoardVBPW277JsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDPWDBoardVBPW277>() {
    /**
     * selectName maps uuid to 0, name to 1, onlineStatus to 2 and attributes to 3; any other key
     * yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

    /**
     * The same adapter decodes and encodes both uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> = moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val pwdBoardDeviceAttrsAdapter: JsonAdapter<PwdBoardDeviceAttrs> = moshi.adapter(PwdBoardDeviceAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDPWDBoardVBPW277 {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: PwdBoardDeviceAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, with {"uuid":"u1","extra":5,"name":"B",...}, uuid is set at 0, extra
            // returns -1 and is skipped, and name is then set at 1.
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }

                2 -> {
                    onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                }

                3 -> {
                    attributes = pwdBoardDeviceAttrsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                }

                -1 -> {
                    // skipName must come before skipValue because an unmatched name is still
                    // pending on the reader.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each elvis operator either unwraps a value seen in the loop or throws for a key that
        // never appeared.
        return NDPWDBoardVBPW277(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    /**
     * All four fields are written unconditionally because none can be null on the model; a null
     * board is refused with a NullPointerException.
     */
    override fun toJson(writer: JsonWriter, value: NDPWDBoardVBPW277?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, value.onlineStatus)
        writer.name("attributes")
        pwdBoardDeviceAttrsAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDPWDBoardVBPW277)"
}
