/*
 * Reads and writes NDEcocuteControlConfig as a JSON object with the single key
 * autoWaterHeatingMode. The value is delegated to the WaterHeatingMode adapter that the
 * constructor obtains once from Moshi. fromJson gathers the field into a local, closes the object
 * and only then builds the config. toJson emits exactly that key, so what it writes is what
 * fromJson expects.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * autoWaterHeatingMode is required and may not be null: an explicit null fails in the loop, a missing key when
 * the object is built. Unknown keys are skipped.
 */
class NDEcocuteControlConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NDEcocuteControlConfig>() {
    /**
     * selectName returns 0 for autoWaterHeatingMode and -1 for any other name, and the when below
     * branches on those two values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("autoWaterHeatingMode")

    private val waterHeatingModeAdapter: JsonAdapter<NDEcocuteControls.WaterHeatingMode> =
        moshi.adapter(NDEcocuteControls.WaterHeatingMode::class.java, emptySet(), "autoWaterHeatingMode")

    override fun toString(): String = "GeneratedJsonAdapter(NDEcocuteControlConfig)"

    override fun fromJson(reader: JsonReader): NDEcocuteControlConfig {
        var autoWaterHeatingMode: NDEcocuteControls.WaterHeatingMode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated autoWaterHeatingMode key overwrites the earlier value, so the last
                // occurrence wins.
                0 -> autoWaterHeatingMode = waterHeatingModeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("autoWaterHeatingMode", "autoWaterHeatingMode", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed first, so the reader has left this object before the
        // config is constructed.
        reader.endObject()
        return NDEcocuteControlConfig(
            autoWaterHeatingMode = autoWaterHeatingMode ?: throw Util.missingProperty("autoWaterHeatingMode", "autoWaterHeatingMode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NDEcocuteControlConfig?) {
        // Null is refused here instead of being written as JSON null; a nullable slot needs this
        // adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("autoWaterHeatingMode")
        waterHeatingModeAdapter.toJson(writer, value.autoWaterHeatingMode)
        writer.endObject()
    }
}
