/*
 * Reads and writes NDChemSMG1522 as a JSON object keyed uuid, name, onlineStatus and attributes.
 * Child adapters for each value type are fetched from Moshi once at construction, and fromJson and
 * toJson hand every value to them. Reading collects values into nullable locals in any key order
 * and builds the device only after the closing brace, so an absent or null key throws rather than
 * yielding a partial device. The model is fixed by the device class and never appears in the JSON.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

class NDChemSMG1522JsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDChemSMG1522>() {
    /**
     * Holds the four keys; selectName maps them to 0 through 3 and anything else to -1.
     */
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus>
    private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs>

    init {
        // An empty qualifier set asks Moshi for the plain adapter of each type.
        val types = emptySet<Annotation>()
        this.options = JsonReader.Options.of(
            "uuid",
            "name",
            "onlineStatus",
            "attributes"
        )
        this.stringAdapter = moshi.adapter(String::class.java, types, "uuid")
        this.onlineStatusAdapter = moshi.adapter(NDDevice.OnlineStatus::class.java, types, "onlineStatus")
        this.rTUModbusAttrsAdapter = moshi.adapter(RTUModbusAttrs::class.java, types, "attributes")
    }

    override fun fromJson(reader: JsonReader): NDChemSMG1522 {
        reader.beginObject()
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // A -1 match leaves the name unread, so both name and value are skipped; a
                    // stray "model" key, for example, is dropped here.
                    reader.skipName()
                    reader.skipValue()
                }

                // JSON null is rejected at once; if uuid appears twice, the later value wins.
                0 -> uuid = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uuid", "uuid", reader)

                1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )

                2 -> onlineStatus = this.onlineStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)

                3 -> attributes = this.rTUModbusAttrsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)
            }
        }
        reader.endObject()
        // A local still null here means its key never appeared, and the error names that key and
        // the reader's path.
        return NDChemSMG1522(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty(
                "onlineStatus",
                "onlineStatus",
                reader
            ),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NDChemSMG1522?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        this.stringAdapter.toJson(writer, value.uuid)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("onlineStatus")
        this.onlineStatusAdapter.toJson(writer, value.onlineStatus)
        writer.name("attributes")
        this.rTUModbusAttrsAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDChemSMG1522)"
}
