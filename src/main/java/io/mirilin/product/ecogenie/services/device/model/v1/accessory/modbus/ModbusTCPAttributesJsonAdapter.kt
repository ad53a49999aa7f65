/*
 * Reads a JSON object into ModbusTCPAttributes and writes one back, using Moshi adapters looked up
 * once at construction. fromJson collects keys in any order into nullable locals and requires
 * brand, modelNumber, modbusId, ipAddress and port. It then builds the object and applies
 * transport only if the JSON carried it. toJson writes all six properties in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonWriter

import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import com.squareup.moshi.internal.Util

class ModbusTCPAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModbusTCPAttributes>() {
    /**
     * Indices 0 to 5 here must match the when branches in fromJson; ipAddress is 3 and transport
     * is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "modelNumber",
            "modbusId", "ipAddress", "port", "transport")

    /**
     * All five string properties share this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "brand")

    private val modbusTransportAdapter: JsonAdapter<NDDeviceModel.ModbusTransport> =
            moshi.adapter(NDDeviceModel.ModbusTransport::class.java, emptySet(), "transport")

    override fun fromJson(reader: JsonReader): ModbusTCPAttributes {
        reader.beginObject()
        var brand: String? = null
        var modelNumber: String? = null
        var modbusId: String? = null
        var ipAddress: String? = null
        var port: String? = null
        var transport: NDDeviceModel.ModbusTransport? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws unexpectedNull right away; a missing key is caught only
                    // after the object closes.
                    brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand",
                            "brand", reader)
                }
                1 -> {
                    modelNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modelNumber",
                            "modelNumber", reader)
                }
                2 -> {
                    modbusId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modbusId",
                            "modbusId", reader)
                }
                3 -> {
                    ipAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ipAddress",
                            "ipAddress", reader)
                }
                4 -> {
                    port = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port",
                            reader)
                }
                5 -> {
                    transport =
                            modbusTransportAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transport",
                                    "transport", reader)
                }
                -1 -> {
                    // Unrecognised keys, returned as -1, are skipped together with their values,
                    // so extra fields in the JSON are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run in order and stop at the first missing property.
        if (brand == null) {
            throw Util.missingProperty("brand", "brand", reader)
        }
        if (modelNumber == null) {
            throw Util.missingProperty("modelNumber", "modelNumber", reader)
        }
        if (modbusId == null) {
            throw Util.missingProperty("modbusId", "modbusId", reader)
        }
        if (ipAddress == null) {
            throw Util.missingProperty("ipAddress", "ipAddress", reader)
        }
        if (port == null) {
            throw Util.missingProperty("port", "port", reader)
        }
        // Transport is not a constructor parameter here; ModbusTCPAttributes hands TCP to
        // ModbusAttributes itself.
        val result = ModbusTCPAttributes(
                brand, modelNumber, modbusId, ipAddress, port
        )
        // Keep the default transport when the JSON does not carry one
        return result.apply {
            // A transport key set to JSON null has already thrown, so this fallback covers only an
            // absent key; a present key overrides whatever construction set, even on a TCP object.
            this.transport = transport ?: this.transport
        }
    }

    override fun toJson(writer: JsonWriter, value: ModbusTCPAttributes?) {
        if (value == null) {
            // The throw happens before any token is emitted, so the writer is left untouched.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("modelNumber")
        stringAdapter.toJson(writer, value.modelNumber)
        writer.name("modbusId")
        stringAdapter.toJson(writer, value.modbusId)
        writer.name("ipAddress")
        stringAdapter.toJson(writer, value.ipAddress)
        writer.name("port")
        stringAdapter.toJson(writer, value.port)
        writer.name("transport")
        // transport is always emitted, whereas fromJson accepts its absence.
        modbusTransportAdapter.toJson(writer, value.transport)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModbusTCPAttributes)"
}
