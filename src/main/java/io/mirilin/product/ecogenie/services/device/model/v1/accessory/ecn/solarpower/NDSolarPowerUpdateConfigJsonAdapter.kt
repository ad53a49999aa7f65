/*
 * Converts NDSolarPowerUpdateConfig to and from a JSON object holding only a name key. fromJson
 * reads the name and skips every other key, hostUuid included. It then builds the config with the
 * one-argument constructor, so hostUuid takes its default. toJson writes just the name.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter

class NDSolarPowerUpdateConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDSolarPowerUpdateConfig>() {
    private val options: Options =
        Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java,
        emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(NDSolarPowerUpdateConfig)"

    @Volatile
    private var constructorRef: Constructor<NDSolarPowerUpdateConfig>? = null

    override fun fromJson(reader: JsonReader): NDSolarPowerUpdateConfig {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted here, but it leaves name null, so the construction
                    // below reports it as missing.
                    name = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only name is passed, and a name that is absent or null throws a JsonDataException from
        // Util.missingProperty.
        return NDSolarPowerUpdateConfig(name ?: throw Util.missingProperty("name", "name", reader))
    }

    override fun toJson(writer: JsonWriter, value: NDSolarPowerUpdateConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
