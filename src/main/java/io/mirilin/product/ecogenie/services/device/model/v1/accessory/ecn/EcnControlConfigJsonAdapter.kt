/*
 * Reads and writes EcnControlConfig, which has no properties. fromJson accepts any object,
 * discards its contents and returns a new instance, while toJson always writes an empty object.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

class EcnControlConfigJsonAdapter(moshi: Moshi) : JsonAdapter<EcnControlConfig>() {
    /**
     * Because no names are listed, selectName returns -1 for every key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of()

    override fun toString(): String {
        return "GeneratedJsonAdapter(EcnControlConfig)"
    }

    override fun fromJson(reader: JsonReader): EcnControlConfig {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EcnControlConfig()
    }

    override fun toJson(writer: JsonWriter, value_: EcnControlConfig?) {
        // A null value throws instead of writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
