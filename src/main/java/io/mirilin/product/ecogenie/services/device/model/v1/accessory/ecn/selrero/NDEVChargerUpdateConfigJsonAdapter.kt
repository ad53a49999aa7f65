/*
 * Reads and writes NDEVChargerUpdateConfig using only the "name" key. hostUuid is neither read nor
 * written. The config is always built from name alone, so hostUuid gets its constructor default,
 * and any "hostUuid" key in the input is skipped as unknown.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter

class NDEVChargerUpdateConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDEVChargerUpdateConfig>() {
    @Volatile
    private var constructorRef: Constructor<NDEVChargerUpdateConfig>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    /**
     * name is read through a nullable adapter, but the config below needs a value.
     */
    override fun fromJson(reader: JsonReader): NDEVChargerUpdateConfig {
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "name" key overwrites the earlier one. An explicit null is stored
                // here and rejected only after the loop.
                0 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "name" is missing or null, a JsonDataException is thrown instead of building a config.
        return NDEVChargerUpdateConfig(
            name = name ?: throw JsonDataException("Required value 'name' missing or null at ${reader.path}"),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDEVChargerUpdateConfig?,
    ) {
        // Null is rejected; nullSafe() supplies an adapter that tolerates null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Only name is emitted, so a serialized config read back by fromJson gets hostUuid's
        // default whatever value it held.
        writer.name("name")
        nullableStringAdapter.toJson(
            writer,
            value.name,
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDEVChargerUpdateConfig)"
}
