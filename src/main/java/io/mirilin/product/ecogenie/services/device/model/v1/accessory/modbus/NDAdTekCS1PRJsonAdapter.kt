/*
 * Converts NDAdTekCS1PR to and from a JSON object holding uuid, name, onlineStatus and attributes,
 * using sub-adapters obtained from Moshi once at construction. fromJson takes keys in any order,
 * drops unknown ones and throws unless all four are present and non-null. The model is neither
 * read nor written, since the NDAdTekCS1PR constructor supplies it.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonWriter

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs

import com.squareup.moshi.internal.Util

class NDAdTekCS1PRJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDAdTekCS1PR>() {
    /**
     * The order here sets the indices 0 to 3 that the when in fromJson matches; changing one means
     * changing the other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

    /**
     * Shared by uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
            moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    /**
     * Parsing and writing of the nested attributes object are delegated to the adapter Moshi
     * resolves for RTUModbusAttrs.
     */
    private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> =
            moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDAdTekCS1PR {
        reader.beginObject()
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If uuid appears twice, the second value replaces the first; a JSON null value
                // throws immediately.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                2 -> onlineStatus =
                        onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onlineStatus",
                                "onlineStatus", reader)
                3 -> attributes =
                        rTUModbusAttrsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes",
                                "attributes", reader)
                -1 -> {
                    // A -1 from selectName means an unknown key, so its name and value are skipped
                    // to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The first missing property in declaration order is the one reported; for {"name":"x"}
        // that is uuid.
        if (uuid == null) {
            throw Util.missingProperty("uuid", "uuid", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        if (onlineStatus == null) {
            throw Util.missingProperty("onlineStatus", "onlineStatus", reader)
        }
        if (attributes == null) {
            throw Util.missingProperty("attributes", "attributes", reader)
        }
        return NDAdTekCS1PR(
                uuid, name, onlineStatus, attributes
        )
    }

    override fun toJson(writer: JsonWriter, value: NDAdTekCS1PR?) {
        if (value == null) {
            // The throw comes before beginObject, so no partial output is produced.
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

    override fun toString(): String = "GeneratedJsonAdapter(NDAdTekCS1PR)"
}
