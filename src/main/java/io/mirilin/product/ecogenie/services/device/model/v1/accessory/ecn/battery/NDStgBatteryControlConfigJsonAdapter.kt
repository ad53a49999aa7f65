/*
 * Reads and writes NDStgBatteryControlConfig as a JSON object with the single key operationMode.
 * The value is delegated to the WorkingOperationStatus adapter that the constructor obtains once
 * from Moshi. fromJson gathers the field into a local, closes the object and only then builds the
 * config. toJson writes the same single key back, so a written config reads back unchanged.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * operationMode is required and may not be null: an explicit null fails in the loop, a missing key when
 * the object is built. Unknown keys are skipped.
 */
class NDStgBatteryControlConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NDStgBatteryControlConfig>() {
    /**
     * selectName returns 0 for operationMode and -1 for any other name, and the when below
     * branches on those two results.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("operationMode")

    private val workingOperationStatusAdapter: JsonAdapter<NDStgBatteryControls.WorkingOperationStatus> =
        moshi.adapter(NDStgBatteryControls.WorkingOperationStatus::class.java, emptySet(), "operationMode")

    override fun toString(): String = "GeneratedJsonAdapter(NDStgBatteryControlConfig)"

    override fun fromJson(reader: JsonReader): NDStgBatteryControlConfig {
        var operationMode: NDStgBatteryControls.WorkingOperationStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If operationMode appears twice, the later value overwrites the earlier one, so
                // the last occurrence wins.
                0 -> operationMode = workingOperationStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("operationMode", "operationMode", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before construction, so the reader is already past this
        // object when the config is built.
        reader.endObject()
        return NDStgBatteryControlConfig(
            operationMode = operationMode ?: throw Util.missingProperty("operationMode", "operationMode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NDStgBatteryControlConfig?) {
        // Null is rejected here rather than written as JSON null; writing a nullable config needs
        // the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("operationMode")
        workingOperationStatusAdapter.toJson(writer, value.operationMode)
        writer.endObject()
    }
}
