/*
 * Reads and writes NDHybridWaterHeaterControlConfig as a JSON object with the single key
 * pvGenerationMode. The value is delegated to the NDHybridEcocuteControls.PVGenerationMode adapter
 * that the constructor fetches once from Moshi. fromJson collects the field into a local, finishes
 * the object and only then builds the config. toJson writes that one key back, so its output
 * round-trips through fromJson.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * pvGenerationMode is required and may not be null: an explicit null fails in the loop, a missing key when
 * the object is built. Unknown keys are skipped.
 */
class NDHybridWaterHeaterControlConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NDHybridWaterHeaterControlConfig>() {
    /**
     * selectName gives 0 for pvGenerationMode and -1 for any other name, and the when below
     * matches on those results.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pvGenerationMode")

    private val pVGenerationModeAdapter: JsonAdapter<NDHybridEcocuteControls.PVGenerationMode> =
        moshi.adapter(NDHybridEcocuteControls.PVGenerationMode::class.java, emptySet(), "pvGenerationMode")

    override fun toString(): String = "GeneratedJsonAdapter(NDHybridWaterHeaterControlConfig)"

    override fun fromJson(reader: JsonReader): NDHybridWaterHeaterControlConfig {
        var pvGenerationMode: NDHybridEcocuteControls.PVGenerationMode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // When pvGenerationMode occurs more than once, each occurrence replaces the
                // previous one, so the last value is kept.
                0 -> pvGenerationMode = pVGenerationModeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pvGenerationMode", "pvGenerationMode", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the constructor, so the whole object is consumed even when
        // construction then fails on a missing field.
        reader.endObject()
        return NDHybridWaterHeaterControlConfig(
            pvGenerationMode = pvGenerationMode ?: throw Util.missingProperty("pvGenerationMode", "pvGenerationMode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NDHybridWaterHeaterControlConfig?) {
        // Null is not written as JSON null but refused; callers that must write null wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pvGenerationMode")
        pVGenerationModeAdapter.toJson(writer, value.pvGenerationMode)
        writer.endObject()
    }
}
