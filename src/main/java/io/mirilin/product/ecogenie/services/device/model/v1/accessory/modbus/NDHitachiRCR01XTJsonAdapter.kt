/*
 * Reads and writes NDHitachiRCR01XT as a JSON object with the keys uuid, name, onlineStatus and
 * attributes. fromJson walks the object key by key and routes each value to a sub-adapter fetched
 * once from the Moshi instance at construction. It builds the object only after every key has been
 * read. toJson emits the same four keys in a fixed order. The sub-adapters are the adapter's only
 * state and are reused by every call.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

/**
 *  Hitachi RC-R01-XT için JSonAdapter implamantasyonu */
internal class NDHitachiRCR01XTJsonAdapter(moshi: Moshi) : JsonAdapter<NDHitachiRCR01XT>() {
    /**
     * selectName returns the position in this list, so 0 is uuid, 1 name, 2 onlineStatus and 3
     * attributes, matching the when branches below; changing the order here without the branches
     * swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

    /**
     * Shared by uuid and name; the "uuid" argument only labels Moshi's lookup error.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter = moshi.adapter<NDDevice.OnlineStatus>(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val rTUModbusAttrsAdapter = moshi.adapter<RTUModbusAttrs>(RTUModbusAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDHitachiRCR01XT {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails at once with a JsonDataException; a repeated key just
                // overwrites the earlier value, so the last one wins.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)

                3 -> attributes = rTUModbusAttrsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)

                -1 -> {
                    // Any name outside options gives -1; skipping the name and then its whole
                    // value keeps the reader aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NDHitachiRCR01XT(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)

        )
    }

    override fun toJson(writer: JsonWriter, value: NDHitachiRCR01XT?) {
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
        rTUModbusAttrsAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDHitachiRCR01XT)"
}
