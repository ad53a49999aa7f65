/*
 * Turns a JSON object into an NDPWDBoardMKN73318 and back, covering uuid, name, onlineStatus and
 * attributes. The model is not a key here because the class fixes it in its constructor. It is
 * neither read nor written, and a "model" key in the input is skipped like any unknown key. Values
 * are collected in local variables while the object is walked. The board is built only after
 * endObject, when each of the four must be non-null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.PwdBoardDeviceAttrs

class NDPWDBoardMKN73318JsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDPWDBoardMKN73318>() {
    /**
     * Order matters: a key's position in this list is the number selectName returns, matched by
     * branches 0 to 3 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    /**
     * Decoding of onlineStatus, including which strings are accepted, is left to the adapter Moshi
     * supplies for NDDevice.OnlineStatus.
     */
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> = moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val pwdBoardDeviceAttrsAdapter: JsonAdapter<PwdBoardDeviceAttrs> = moshi.adapter(PwdBoardDeviceAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDPWDBoardMKN73318 {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: PwdBoardDeviceAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A uuid that is present but null is an error immediately. This is separate
                    // from the absent-key error raised when the object is built.
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }

                2 -> {
                    onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                }

                3 -> {
                    // Like the other three keys, attributes may not be JSON null. A nested object
                    // is parsed fully by the attributes adapter before the loop moves on to the
                    // next key.
                    attributes = pwdBoardDeviceAttrsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If several keys are missing, only the first in argument order is reported; for example,
        // {"name":"A"} fails on uuid.
        return NDPWDBoardMKN73318(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    /**
     * Keys are written in the same order as options. A null board throws unless the adapter is
     * wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: NDPWDBoardMKN73318?) {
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

    override fun toString(): String = "GeneratedJsonAdapter(NDPWDBoardMKN73318)"
}
