/*
 * Serializes NDChemSMG05075 as a JSON object with uuid, name, onlineStatus and attributes, where
 * attributes goes through a TCPModbusAttrs adapter fetched once from Moshi. fromJson takes the
 * keys in any order into nullable locals and builds the object after endObject. No model key
 * appears, because the NDChemSMG05075 constructor sets the model. toJson writes the same four
 * keys.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NDChemSMG05075JsonAdapter(moshi: Moshi) : JsonAdapter<NDChemSMG05075>() {
    /**
     * These positions are the values selectName yields, and the when branches below rely on them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "name",
        "onlineStatus",
        "attributes"
    )
    /**
     * A single String adapter handles both uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> = moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")
    private val tCPModbusAttrsAdapter: JsonAdapter<TCPModbusAttrs> = moshi.adapter(TCPModbusAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader) : NDChemSMG05075 {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: TCPModbusAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // When a key repeats, the last value overwrites the earlier ones.
            when (reader.selectName(options)) {
                // An explicit null value throws here, whereas a key that is absent altogether is
                // reported by missingProperty later.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull("onlineStatus", "onlineStatus", reader)
                3 -> attributes = tCPModbusAttrsAdapter.fromJson(reader) ?: throw unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // Unknown names are left unconsumed by selectName, hence the skip of the name
                    // followed by the skip of its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The check runs in parameter order, so input with only onlineStatus and attributes fails
        // on uuid.
        return NDChemSMG05075(
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, smg: NDChemSMG05075?) {
        // Passing null throws instead of producing JSON null; wrap with nullSafe() for nullable
        // values.
        if (smg == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, smg.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, smg.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, smg.onlineStatus)
        writer.name("attributes")
        tCPModbusAttrsAdapter.toJson(writer, smg.attributes)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDChemSMG05075)"
    }
}
