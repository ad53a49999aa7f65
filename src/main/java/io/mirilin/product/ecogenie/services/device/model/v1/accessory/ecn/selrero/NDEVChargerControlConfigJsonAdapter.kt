/*
 * Reads and writes NDEVChargerControlConfig as a JSON object with the single key operationMode.
 * The value is delegated to the NDEVChargerControls.OperationMode adapter that the constructor
 * obtains once from Moshi. fromJson gathers the field into a local, closes the object and only
 * then builds the config. toJson writes the same one key back.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * operationMode is required and may not be null: an explicit null fails in the loop, a missing key when
 * the object is built. Unknown keys are skipped.
 */
class NDEVChargerControlConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NDEVChargerControlConfig>() {
    /**
     * selectName returns 0 for operationMode and -1 for any other name, and the when below acts on
     * those two results.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("operationMode")

    private val operationModeAdapter: JsonAdapter<NDEVChargerControls.OperationMode> =
        moshi.adapter(NDEVChargerControls.OperationMode::class.java, emptySet(), "operationMode")

    override fun toString(): String = "GeneratedJsonAdapter(NDEVChargerControlConfig)"

    override fun fromJson(reader: JsonReader): NDEVChargerControlConfig {
        var operationMode: NDEVChargerControls.OperationMode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A duplicated operationMode key replaces the earlier value, so the last one wins.
                0 -> operationMode = operationModeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("operationMode", "operationMode", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before construction, so the reader has moved past this
        // object by the time the config is built.
        reader.endObject()
        return NDEVChargerControlConfig(
            operationMode = operationMode ?: throw Util.missingProperty("operationMode", "operationMode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NDEVChargerControlConfig?) {
        // Null is refused here rather than written as JSON null; a nullable slot needs this
        // adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("operationMode")
        operationModeAdapter.toJson(writer, value.operationMode)
        writer.endObject()
    }
}
