/*
 * Reads and writes NDYamabishiYRW as a JSON object with exactly four known keys, delegating each
 * value to an adapter obtained from Moshi at construction. fromJson gathers the values in any
 * order into nullable locals and passes them to the constructor once the object closes, while
 * toJson emits them in a fixed order. No model key is read or written, because NDYamabishiYRW sets
 * its model itself, so a model key in the input is skipped like any other unknown key.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NDYamabishiYRWJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDYamabishiYRW>() {
    /**
     * selectName maps uuid to 0, name to 1, onlineStatus to 2 and attributes to 3, and it returns
     * -1 for anything else, so this order must match the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "uuid",
            "name",
            "onlineStatus",
            "attributes",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "uuid"
        )
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(
            NDDevice.OnlineStatus::class.java,
            emptySet(),
            "onlineStatus"
        )
    /**
     * The attributes value is parsed as TCPModbusAttrs, the TCP variant, unlike the RTU devices in
     * this package.
     */
    private val tCPModbusAttrsAdapter: JsonAdapter<TCPModbusAttrs> =
        moshi.adapter(
            TCPModbusAttrs::class.java,
            emptySet(),
            "attributes"
        )

    override fun toString(): String = "GeneratedJsonAdapter(NDYamabishiYRW)"

    /**
     * Each required key throws as soon as its value is a JSON null, and it throws after endObject
     * if the key is absent. With duplicates, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): NDYamabishiYRW {
        reader.beginObject()
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: TCPModbusAttrs? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid =
                    stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("uuid", "uuid", reader)

                1 -> name =
                    stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("name", "name", reader)

                2 -> onlineStatus =
                    onlineStatusAdapter.fromJson(reader)
                        ?: throw unexpectedNull("onlineStatus", "onlineStatus", reader)

                3 -> attributes =
                    tCPModbusAttrsAdapter.fromJson(reader)
                        ?: throw unexpectedNull("attributes", "attributes", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must run first because an unmatched name is not consumed. This call
                    // then discards the value however deeply it nests.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The Elvis checks run in argument order, so the first missing key in uuid, name,
        // onlineStatus, attributes order is the one reported.
        return NDYamabishiYRW(
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDYamabishiYRW?,
    ) {
        // This adapter refuses null, and callers needing JSON null must wrap it with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are always written, in this order.
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, value.onlineStatus)
        writer.name("attributes")
        tCPModbusAttrsAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }
}
