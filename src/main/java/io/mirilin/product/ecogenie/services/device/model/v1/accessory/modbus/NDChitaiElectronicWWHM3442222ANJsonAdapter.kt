/*
 * Turns NDChitaiElectronicWWHM3442222AN into a JSON object and back, using keys uuid, name,
 * onlineStatus and attributes. At construction it obtains from Moshi the adapters for String,
 * OnlineStatus and RTUModbusAttrs; fromJson loops over the object's keys, routing each recognized
 * value to one of them and skipping the rest, then builds the device once the object closes.
 * Because the device class supplies its model, the JSON carries none, and a written device reads
 * back with the same model.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

class NDChitaiElectronicWWHM3442222ANJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDChitaiElectronicWWHM3442222AN>() {
    /**
     * Matched against each key by selectName, which returns the key's index or -1.
     */
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus>
    private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs>

    init {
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

    override fun fromJson(reader: JsonReader): NDChitaiElectronicWWHM3442222AN {
        reader.beginObject()
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null
        while (reader.hasNext()) {
            // Branches must stay aligned with the key order in options, since selectName returns
            // positions.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> uuid = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uuid", "uuid", reader)

                // A null name throws at once, naming both the property and the JSON path.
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
        // For input carrying uuid, name and onlineStatus but no attributes, the loop ends normally
        // and the attributes check below throws.
        return NDChitaiElectronicWWHM3442222AN(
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

    override fun toJson(writer: JsonWriter, value: NDChitaiElectronicWWHM3442222AN?) {
        // A non-null value is required so every written object holds all four keys; use nullSafe()
        // for nullable values.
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

    /**
     * Labels the adapter in debug output with its target class.
     */
    override fun toString(): String = "GeneratedJsonAdapter(NDChitaiElectronicWWHM3442222AN)"
}
