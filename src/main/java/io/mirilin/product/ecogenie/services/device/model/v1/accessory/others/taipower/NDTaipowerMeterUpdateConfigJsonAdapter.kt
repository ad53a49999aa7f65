/*
 * Converts NDTaipowerMeterUpdateConfig to and from a JSON object whose only known key is "name".
 * fromJson walks the object's keys and matches each one against options by index. It keeps the
 * value for "name" and skips every other key together with its value. toJson writes that one
 * property back through the same nullable string adapter, so reading and writing use one string
 * conversion.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NDTaipowerMeterUpdateConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDTaipowerMeterUpdateConfig>() {
    @Volatile
    private var constructorRef: Constructor<NDTaipowerMeterUpdateConfig>? = null

    /**
     * Index 0 of this table is "name", which is the 0 branch in fromJson; selectName returns -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): NDTaipowerMeterUpdateConfig {
        reader.beginObject()
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // If "name" appears more than once, the last value wins, because each read
                // overwrites name.
                0 -> name = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing or JSON-null "name" leaves name null and makes this throw, so a parse
        // never returns without a name.
        return NDTaipowerMeterUpdateConfig(
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NDTaipowerMeterUpdateConfig?) {
        // The adapter refuses a null value itself; wrapping it with nullSafe() lets a null be
        // written as JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDTaipowerMeterUpdateConfig)"
}
