/*
 * Reads and writes NDGeneralUpdateConfig as a JSON object whose only handled key is name. fromJson
 * ignores every other key, so a hostUuid in the input is skipped and the constructor's default
 * empty string is used. toJson likewise writes name alone, so hostUuid does not survive a round
 * trip.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NDGeneralUpdateConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDGeneralUpdateConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<NDGeneralUpdateConfig>? = null

    override fun fromJson(reader: JsonReader): NDGeneralUpdateConfig {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // name is read as nullable, so a missing key or a JSON null reaches this point as null and
        // throws a JsonDataException.
        return NDGeneralUpdateConfig(
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    /**
     * Writing a null config throws; callers that need null handled wrap this adapter with
     * nullSafe(), which writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: NDGeneralUpdateConfig?) {
        if (value_ == null) {
            throw  NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") 
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    /**
     * The 45 is only an initial capacity; the 43-character result fits without the builder
     * growing.
     */
    override fun toString(): String =  buildString(45) {
            append("GeneratedJsonAdapter(").append("NDGeneralUpdateConfig").append(')')
        }
}
