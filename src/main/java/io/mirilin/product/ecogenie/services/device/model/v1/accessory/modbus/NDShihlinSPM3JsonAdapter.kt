/*
 * Reads and writes NDShihlinSPM3 as a four-key JSON object. It uses one String adapter for uuid
 * and name, plus adapters for NDDevice.OnlineStatus and RTUModbusAttrs, all fetched from Moshi at
 * construction. fromJson gathers values into nullable locals while walking the object and builds
 * the device only after endObject, so the input may list keys in any order. toJson writes the keys
 * back in a fixed order. The model never appears in the JSON because NDShihlinSPM3 sets it itself.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NDShihlinSPM3JsonAdapter(moshi: Moshi) : JsonAdapter<NDShihlinSPM3>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid", "name", "onlineStatus", "attributes"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(
            NDDevice.OnlineStatus::class.java,
            emptySet(), "onlineStatus"
        )

    private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> =
        moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

    override fun toString(): String = "GeneratedJsonAdapter(NDShihlinSPM3)"

    override fun fromJson(reader: JsonReader): NDShihlinSPM3 {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the position in options of a matching key, or -1 without
            // consuming the name, which is why the unknown branch calls skipName before skipValue.
            when (reader.selectName(options)) {
                // Unknown key: skip its name and value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with a JSON null fails at once through unexpectedNull,
                // while a later duplicate of the key simply overwrites the local.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "uuid", "uuid", reader
                )
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "name", "name", reader
                )
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "onlineStatus", "onlineStatus", reader
                )
                3 -> attributes = rTUModbusAttrsAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "attributes", "attributes", reader
                )
            }
        }
        reader.endObject()
        // Absent keys surface only here, after the closing brace. An object with uuid, name and
        // onlineStatus but no attributes throws missingProperty naming attributes.
        return NDShihlinSPM3(
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw missingProperty(
                "onlineStatus",
                "onlineStatus", reader
            ),
            attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
        )
    }

    /**
     * A null argument raises NullPointerException; wrapping this adapter with nullSafe() writes
     * JSON null instead.
     */
    override fun toJson(writer: JsonWriter, spm: NDShihlinSPM3?) {
        if (spm == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, spm.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, spm.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, spm.onlineStatus)
        writer.name("attributes")
        rTUModbusAttrsAdapter.toJson(writer, spm.attributes)
        writer.endObject()
    }
}
