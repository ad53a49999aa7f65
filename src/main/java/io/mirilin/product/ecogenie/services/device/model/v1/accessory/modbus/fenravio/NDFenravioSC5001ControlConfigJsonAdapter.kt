/*
 * Reads and writes NDFenravioSC5001ControlConfig as a JSON object with the single key
 * batteryOperationMode. The value is delegated to the NDFenravioSC5001Controls.OperationMode
 * adapter that the constructor fetches once from Moshi. fromJson collects the field into a local,
 * finishes the object and only then builds the config. toJson writes that same single key, so its
 * output round-trips through fromJson.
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
class NDFenravioSC5001ControlConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NDFenravioSC5001ControlConfig>() {
    /**
     * selectName gives 0 for batteryOperationMode and -1 for any other name, and the when below
     * branches on those results.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("batteryOperationMode")

    private val operationModeAdapter: JsonAdapter<NDFenravioSC5001Controls.OperationMode> =
        moshi.adapter(NDFenravioSC5001Controls.OperationMode::class.java, emptySet(), "batteryOperationMode")

    override fun toString(): String = "GeneratedJsonAdapter(NDFenravioSC5001ControlConfig)"

    override fun fromJson(reader: JsonReader): NDFenravioSC5001ControlConfig {
        var batteryOperationMode: NDFenravioSC5001Controls.OperationMode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // When batteryOperationMode occurs more than once, each occurrence replaces the
                // previous one, so the last value is kept.
                0 -> batteryOperationMode = operationModeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("batteryOperationMode", "batteryOperationMode", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the constructor, so the whole object is consumed even if
        // construction then fails on a missing field.
        reader.endObject()
        return NDFenravioSC5001ControlConfig(
            batteryOperationMode = batteryOperationMode ?: throw Util.missingProperty("batteryOperationMode", "batteryOperationMode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NDFenravioSC5001ControlConfig?) {
        // Null is not written as JSON null but refused; callers that must write null wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("batteryOperationMode")
        operationModeAdapter.toJson(writer, value.batteryOperationMode)
        writer.endObject()
    }
}
