/*
 * Converts NDPWDBoard to and from a JSON object with four required keys: uuid, name, onlineStatus
 * and attributes. Decoding walks the object once and hands each known key to its typed adapter.
 * The board is built only after endObject, so all four values must have been seen by then. Errors
 * come in two kinds: a key present with JSON null fails at once, while a key never seen fails
 * after the object closes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.PwdBoardDeviceAttrs

class NDPWDBoardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDPWDBoard>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

    /**
     * One non-null String adapter is shared by uuid and name; the callers below turn any null
     * result into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> = moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    /**
     * Parsing of the attributes object is left entirely to the adapter Moshi resolves for
     * PwdBoardDeviceAttrs.
     */
    private val pwdBoardDeviceAttrsAdapter: JsonAdapter<PwdBoardDeviceAttrs> = moshi.adapter(PwdBoardDeviceAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDPWDBoard {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: PwdBoardDeviceAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for uuid throws here rather than being stored, so the later
                    // missingProperty check fires only when the key is absent.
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
                    // Unknown keys are dropped; the name is skipped first because selectName
                    // leaves an unmatched name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The checks run in argument order, so an object missing both uuid and name reports uuid.
        // Each failure is reported with the reader's path.
        return NDPWDBoard(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    /**
     * The model's fields are non-null, so every key is written with a value; only a null board is
     * refused, and nullSafe() is the way to allow one.
     */
    override fun toJson(writer: JsonWriter, value: NDPWDBoard?) {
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

    override fun toString(): String = "GeneratedJsonAdapter(NDPWDBoard)"
}
