/*
 * Converts ModbusRTUAttributes to and from a JSON object with Moshi. fromJson reads keys in any
 * order into nullable locals, using the prebuilt options so that each matched index picks one
 * property. It then checks that the six required properties were seen before calling the
 * constructor. Transport is optional and is assigned onto the built object afterwards. toJson
 * writes all seven properties in a fixed order through the same sub-adapters, which are looked up
 * once from the Moshi instance when this adapter is constructed.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonWriter

import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import com.squareup.moshi.internal.Util

class ModbusRTUAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModbusRTUAttributes>() {
    /**
     * Each name's position in this list is the number matched by a when branch in fromJson (brand
     * is 0, transport is 6), so adding or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "modelNumber",
            "modbusId", "serialPort", "baudRate", "terminalSettings", "transport")

    /**
     * One String adapter serves all five string properties; the name passed here is only the first
     * of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "brand")

    private val modbusSerialPortAdapter: JsonAdapter<ModbusSerialPort> =
            moshi.adapter(ModbusSerialPort::class.java, emptySet(), "serialPort")

    private val modbusTransportAdapter: JsonAdapter<NDDeviceModel.ModbusTransport> =
            moshi.adapter(NDDeviceModel.ModbusTransport::class.java, emptySet(), "transport")

    override fun fromJson(reader: JsonReader): ModbusRTUAttributes {
        reader.beginObject()
        var brand: String? = null
        var modelNumber: String? = null
        var modbusId: String? = null
        var serialPort: ModbusSerialPort? = null
        var baudRate: String? = null
        var terminalSettings: String? = null
        var transport: NDDeviceModel.ModbusTransport? = null
        // A key that appears twice is read twice, and the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, while an absent key is
                    // reported only after the loop, by missingProperty.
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
                    serialPort = modbusSerialPortAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serialPort",
                            "serialPort", reader)
                }
                4 -> {
                    baudRate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("baudRate",
                            "baudRate", reader)
                }
                5 -> {
                    terminalSettings =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terminalSettings",
                                    "terminalSettings", reader)
                }
                6 -> {
                    transport =
                            modbusTransportAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transport",
                                    "transport", reader)
                }
                -1 -> {
                    // Unknown keys come back from selectName as -1; both the name and the value
                    // must be skipped so the reader stays positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run in declaration order, so if both brand and baudRate are missing, only
        // brand is reported.
        if (brand == null) {
            throw Util.missingProperty("brand", "brand", reader)
        }
        if (modelNumber == null) {
            throw Util.missingProperty("modelNumber", "modelNumber", reader)
        }
        if (modbusId == null) {
            throw Util.missingProperty("modbusId", "modbusId", reader)
        }
        if (serialPort == null) {
            throw Util.missingProperty("serialPort", "serialPort", reader)
        }
        if (baudRate == null) {
            throw Util.missingProperty("baudRate", "baudRate", reader)
        }
        if (terminalSettings == null) {
            throw Util.missingProperty("terminalSettings", "terminalSettings", reader)
        }
        val result = ModbusRTUAttributes(
                brand, modelNumber, modbusId, serialPort, baudRate,
                terminalSettings
        )
        // Keep the default transport when the JSON does not carry one
        return result.apply {
            // A transport key holding JSON null has already thrown above, so this fallback applies
            // only when the key is absent.
            this.transport = transport ?: this.transport
        }
    }

    override fun toJson(writer: JsonWriter, value: ModbusRTUAttributes?) {
        // Nothing has been written to the writer when this check throws.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("modelNumber")
        stringAdapter.toJson(writer, value.modelNumber)
        writer.name("modbusId")
        stringAdapter.toJson(writer, value.modbusId)
        writer.name("serialPort")
        modbusSerialPortAdapter.toJson(writer, value.serialPort)
        writer.name("baudRate")
        stringAdapter.toJson(writer, value.baudRate)
        writer.name("terminalSettings")
        stringAdapter.toJson(writer, value.terminalSettings)
        writer.name("transport")
        // transport is written unconditionally, unlike fromJson, where it may be absent.
        modbusTransportAdapter.toJson(writer, value.transport)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModbusRTUAttributes)"
}
