/*
 * Serializes NDChemSMG1530TCP, whose attributes are TCPModbusAttrs rather than the RTU form, to
 * and from a JSON object with keys uuid, name, onlineStatus and attributes. Moshi supplies a
 * String, an OnlineStatus and a TCPModbusAttrs adapter when this adapter is built, and every read
 * or write of a value goes through one of them. Parsing tolerates extra keys and any order but
 * demands all four keys with non-null values.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

class NDChemSMG1530TCPJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDChemSMG1530TCP>() {
    /**
     * Lets selectName match keys by index: uuid 0, name 1, onlineStatus 2, attributes 3, unknown
     * -1.
     */
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus>
    private val tCPModbusAttrsAdapter: JsonAdapter<TCPModbusAttrs>

    init {
        val types = emptySet<Annotation>()
        this.options = JsonReader.Options.of(
            "uuid",
            "name",
            "onlineStatus",
            "attributes"
        )
        // Lookups happen once here, so every fromJson and toJson call reuses the same three
        // adapters.
        this.stringAdapter = moshi.adapter(String::class.java, types, "uuid")
        this.onlineStatusAdapter = moshi.adapter(NDDevice.OnlineStatus::class.java, types, "onlineStatus")
        this.tCPModbusAttrsAdapter = moshi.adapter(TCPModbusAttrs::class.java, types, "attributes")
    }

    override fun fromJson(reader: JsonReader): NDChemSMG1530TCP {
        reader.beginObject()
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: TCPModbusAttrs? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // For a key outside the table, such as {"model": "x"}, both the name and its
                    // value are skipped and parsing continues.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> uuid = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uuid", "uuid", reader)

                1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )

                2 -> onlineStatus = this.onlineStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)

                // The TCPModbusAttrs adapter parses the nested attributes value in full; a JSON
                // null there throws immediately.
                3 -> attributes = this.tCPModbusAttrsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)
            }
        }
        // The object is fully consumed before the missing-key checks run, so such an error is
        // reported after the closing brace.
        reader.endObject()
        return NDChemSMG1530TCP(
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

    override fun toJson(writer: JsonWriter, value: NDChemSMG1530TCP?) {
        // A null device throws instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this order, whatever order they were read in.
        writer.beginObject()
        writer.name("uuid")
        this.stringAdapter.toJson(writer, value.uuid)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("onlineStatus")
        this.onlineStatusAdapter.toJson(writer, value.onlineStatus)
        writer.name("attributes")
        this.tCPModbusAttrsAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDChemSMG1530TCP)"
}
