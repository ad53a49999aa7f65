/*
 * Converts NDHVSMUpdateConfig to and from a JSON object with Moshi, using only the name key.
 * fromJson collects name and then calls the one-argument constructor, so hostUuid is neither read
 * nor written and every decoded config carries the constructor's default for it.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hvsm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonWriter

import java.lang.reflect.Constructor

class NDHVSMUpdateConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDHVSMUpdateConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<NDHVSMUpdateConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NDHVSMUpdateConfig)"

    override fun fromJson(reader: JsonReader): NDHVSMUpdateConfig {
        var name: String? = null
        reader.beginObject()
        // If name appears more than once, the last value read wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The name adapter accepts JSON null, so both an absent name and "name": null end here and
        // are reported as a missing property.
        return NDHVSMUpdateConfig(name ?: throw Util.missingProperty("name", "name", reader))
    }

    override fun toJson(writer: JsonWriter, value_: NDHVSMUpdateConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
