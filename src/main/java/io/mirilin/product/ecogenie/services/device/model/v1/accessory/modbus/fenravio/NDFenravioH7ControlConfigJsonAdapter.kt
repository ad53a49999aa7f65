/*
 * Reads and writes NDFenravioH7ControlConfig as a JSON object with the single key
 * batteryOperationMode. The value is delegated to the NDFenravioH7Controls.OperationMode adapter
 * that the constructor obtains once from Moshi. fromJson gathers the field into a local, closes
 * the object and only then builds the config. toJson emits exactly that key, so what it writes
 * reads back through fromJson.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * batteryOperationMode is required and may not be null: an explicit null fails in the loop, a missing key when
 * the object is built. Unknown keys are skipped.
 */
class NDFenravioH7ControlConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NDFenravioH7ControlConfig>() {
    /**
     * selectName yields 0 for batteryOperationMode and -1 for any other name, and the when below
     * matches on those values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("batteryOperationMode")

    private val operationModeAdapter: JsonAdapter<NDFenravioH7Controls.OperationMode> =
        moshi.adapter(NDFenravioH7Controls.OperationMode::class.java, emptySet(), "batteryOperationMode")

    override fun toString(): String = "GeneratedJsonAdapter(NDFenravioH7ControlConfig)"

    override fun fromJson(reader: JsonReader): NDFenravioH7ControlConfig {
        var batteryOperationMode: NDFenravioH7Controls.OperationMode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If batteryOperationMode is repeated, each later value overwrites the earlier
                // one, so the last occurrence is kept.
                0 -> batteryOperationMode = operationModeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("batteryOperationMode", "batteryOperationMode", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the config is built, so the reader is already past it when a
        // missing field is reported.
        reader.endObject()
        return NDFenravioH7ControlConfig(
            batteryOperationMode = batteryOperationMode ?: throw Util.missingProperty("batteryOperationMode", "batteryOperationMode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NDFenravioH7ControlConfig?) {
        // Null is refused instead of being written as JSON null; writing a nullable config needs
        // the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("batteryOperationMode")
        operationModeAdapter.toJson(writer, value.batteryOperationMode)
        writer.endObject()
    }
}
