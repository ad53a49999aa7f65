/*
 * Reads and writes NDPWDBoardUpdateConfig using only the name key. hostUuid is not part of the
 * JSON, so a decoded config always gets the constructor default for it, and encoding leaves it
 * out. The name is read as a nullable string and checked only once the object is closed.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class NDPWDBoardUpdateConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDPWDBoardUpdateConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<NDPWDBoardUpdateConfig>? = null

    override fun fromJson(reader: JsonReader): NDPWDBoardUpdateConfig {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null name is stored rather than rejected, so the check after the loop treats
                // null and absent the same way.
                0 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing or null name fails here with a JsonDataException that names the reader path;
        // if the name key appears more than once, the last value is kept.
        return NDPWDBoardUpdateConfig(
            name = name ?: throw JsonDataException("Required value 'name' (JSON name 'name') missing or null at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: NDPWDBoardUpdateConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDPWDBoardUpdateConfig)"
}
