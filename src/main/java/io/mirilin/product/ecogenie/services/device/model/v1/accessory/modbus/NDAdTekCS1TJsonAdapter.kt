/*
 * Converts NDAdTekCS1T to and from a JSON object keyed uuid, name, onlineStatus and attributes,
 * using value adapters fetched once from Moshi at construction. fromJson collects the values into
 * nullable locals in any key order and builds the object only after the closing brace. toJson
 * writes the same four keys that fromJson reads. No model key is read or written.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NDAdTekCS1TJsonAdapter(moshi: Moshi) : JsonAdapter<NDAdTekCS1T>() {
    /**
     * Positions here are the indices selectName returns, so reordering these names means
     * renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "name",
        "onlineStatus",
        "attributes"
    )
    /**
     * One String adapter serves both uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> = moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")
    private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> = moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader) : NDAdTekCS1T {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here through unexpectedNull, while an absent key is
                // only caught after the loop.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull("onlineStatus", "onlineStatus", reader)
                3 -> attributes = rTUModbusAttrsAdapter.fromJson(reader) ?: throw unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value are skipped and the key is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked in parameter order, so an object holding only uuid and name fails on
        // onlineStatus.
        return NDAdTekCS1T(
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NDAdTekCS1T?) {
        // Null is rejected rather than written as JSON null; wrap the adapter with nullSafe() to
        // allow it.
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

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDAdTekCS1T)"
    }
}
