/*
 * Reads and writes RTUModbusAttrs.Settings as a flat JSON object of six string keys, all of them
 * required. fromJson makes one pass over the object. It routes each known key by its options index
 * into a nullable local and skips unknown keys with their values. Only after endObject does it
 * check that every local was filled and build Settings. toJson writes the six keys in the same
 * order as options.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RTUModbusAttrs_SettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RTUModbusAttrs.Settings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("serialPort", "baudRate",
            "terminalSettings", "modbusId", "brand", "modelNumber")

    /**
     * One String adapter serves all six fields, and the "serialPort" label only names the property
     * if the lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "serialPort")

    override fun fromJson(reader: JsonReader): RTUModbusAttrs.Settings {
        reader.beginObject()

        var serialPort: String? = null
        var baudRate: String? = null
        var terminalSettings: String? = null
        var modbusId: String? = null
        var brand: String? = null
        var modelNumber: String? = null
        // Repeated keys are not rejected: each occurrence overwrites the local, so the last one
        // wins.
        while (reader.hasNext()) {
            // Returns the key's position in options, or -1 for any key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws unexpectedNull immediately, before any later keys
                // are read.
                0 -> serialPort = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("serialPort", "serialPort", reader)
                // Like the other fields, baudRate is kept as a string, so "9600" is stored as
                // text.
                1 -> baudRate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("baudRate", "baudRate",
                        reader)
                2 -> terminalSettings = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("terminalSettings", "terminalSettings", reader)
                3 -> modbusId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modbusId", "modbusId",
                        reader)
                4 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand", reader)
                5 -> modelNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("modelNumber", "modelNumber", reader)
            }
        }
        reader.endObject()
        // Missing keys are checked in parameter order, so if both serialPort and brand are absent,
        // the error names serialPort.
        return RTUModbusAttrs.Settings(
            serialPort = serialPort ?: throw Util.missingProperty("serialPort", "serialPort", reader),
            baudRate = baudRate ?: throw Util.missingProperty("baudRate", "baudRate", reader),
            terminalSettings = terminalSettings ?: throw Util.missingProperty("terminalSettings", "terminalSettings",
                    reader),
            modbusId = modbusId ?: throw Util.missingProperty("modbusId", "modbusId", reader),
            brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
            modelNumber = modelNumber ?: throw Util.missingProperty("modelNumber", "modelNumber", reader)
        )
    }

    override fun toJson(writer: JsonWriter, settings: RTUModbusAttrs.Settings?) {
        // Null input is rejected, so wrap this adapter with nullSafe() to emit JSON null.
        if (settings == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serialPort")
        stringAdapter.toJson(writer, settings.serialPort)
        writer.name("baudRate")
        stringAdapter.toJson(writer, settings.baudRate)
        writer.name("terminalSettings")
        stringAdapter.toJson(writer, settings.terminalSettings)
        writer.name("modbusId")
        stringAdapter.toJson(writer, settings.modbusId)
        writer.name("brand")
        stringAdapter.toJson(writer, settings.brand)
        writer.name("modelNumber")
        stringAdapter.toJson(writer, settings.modelNumber)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RTUModbusAttrs.Settings)"
}
