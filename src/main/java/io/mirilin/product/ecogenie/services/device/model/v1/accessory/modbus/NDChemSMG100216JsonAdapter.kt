/*
 * Turns NDChemSMG100216 into a JSON object with uuid, name, onlineStatus and attributes and parses
 * it back, delegating values to adapters Moshi supplies when the adapter is constructed. fromJson
 * tolerates any key order, holds the values in nullable locals and creates the object only after
 * the closing brace. Because the NDChemSMG100216 constructor fixes the model, the model is not
 * part of the JSON. toJson emits the same four keys.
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

class NDChemSMG100216JsonAdapter(moshi: Moshi) : JsonAdapter<NDChemSMG100216>() {
    /**
     * selectName maps a name to its position in this list, and the when branches in fromJson must
     * match that mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "name",
        "onlineStatus",
        "attributes"
    )
    /**
     * This adapter reads and writes both uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> = moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")
    private val tCPModbusAttrsAdapter: JsonAdapter<TCPModbusAttrs> = moshi.adapter(TCPModbusAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader) : NDChemSMG100216 {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: TCPModbusAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen more than once keeps only its last value.
            when (reader.selectName(options)) {
                // A null value throws immediately via unexpectedNull, while a key that never
                // arrives is caught after the loop.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull("onlineStatus", "onlineStatus", reader)
                3 -> attributes = tCPModbusAttrsAdapter.fromJson(reader) ?: throw unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // Because -1 leaves the unrecognized name unread, both the name and its value
                    // must be skipped so that reading can continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key checks run in order, so an object with uuid, name and onlineStatus but
        // no attributes fails on attributes.
        return NDChemSMG100216(
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, smg: NDChemSMG100216?) {
        // Null input is rejected rather than written; nullSafe() is needed to accept it.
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
        return "GeneratedJsonAdapter(NDChemSMG100216)"
    }
}
