/*
 * Converts NDT2MSMUpdateConfig to and from JSON using only the name field. hostUuid is neither
 * read nor written, so every decoded object gets the constructor's default hostUuid. fromJson
 * requires name, and a missing or null name fails with missingProperty once the object has been
 * read.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class NDT2MSMUpdateConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDT2MSMUpdateConfig>() {
    override fun toString(): String = "GeneratedJsonAdapter(NDT2MSMUpdateConfig)"

    private val options: Options = Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<NDT2MSMUpdateConfig>? = null

    override fun fromJson(reader: JsonReader): NDT2MSMUpdateConfig {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null is accepted here but then fails the missingProperty check
                // below, so null and absence are reported the same way.
                0 -> name = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only name is passed, so Kotlin fills hostUuid from its default value.
        return NDT2MSMUpdateConfig(
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NDT2MSMUpdateConfig?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        // Only name is serialised; any hostUuid on the value is left out of the JSON.
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
