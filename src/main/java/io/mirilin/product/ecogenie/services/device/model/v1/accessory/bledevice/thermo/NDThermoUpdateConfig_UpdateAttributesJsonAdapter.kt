/*
 * Converts NDThermoUpdateConfig.UpdateAttributes to and from a JSON object whose only recognised
 * key is "temperatureScale", passing the value to a TemperatureScale adapter from the given Moshi
 * instance. The field is required in both directions. fromJson fails when it is missing or null,
 * and toJson always writes it.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import com.squareup.moshi.internal.Util

class NDThermoUpdateConfig_UpdateAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDThermoUpdateConfig.UpdateAttributes>() {
    /**
     * Index 0 is the only match; every other key selects -1 and is skipped with its value.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("temperatureScale")

    private val temperatureScaleAdapter: JsonAdapter<TemperatureScale?> =
        moshi.adapter(
            TemperatureScale::class.java,
            emptySet(),
            "temperatureScale"
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDThermoUpdateConfig.UpdateAttributes)"
    }

    override fun fromJson(reader: JsonReader): NDThermoUpdateConfig.UpdateAttributes {
        var temperatureScale: TemperatureScale? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails immediately; if the key appears twice, the last value
                    // wins.
                    temperatureScale = temperatureScaleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "temperatureScale",
                            "temperatureScale",
                            reader
                        )
                }
            }
        }
        reader.endObject()

        // A missing temperatureScale is reported only here, after the whole object has been
        // consumed.
        return NDThermoUpdateConfig.UpdateAttributes(
            temperatureScale = temperatureScale
                ?: throw Util.missingProperty(
                    "temperatureScale",
                    "temperatureScale",
                    reader
                )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: NDThermoUpdateConfig.UpdateAttributes?
    ) {
        // Passing null throws, so callers that need JSON null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("temperatureScale")
        temperatureScaleAdapter.toJson(writer, value_.temperatureScale)
        writer.endObject()
    }
}
