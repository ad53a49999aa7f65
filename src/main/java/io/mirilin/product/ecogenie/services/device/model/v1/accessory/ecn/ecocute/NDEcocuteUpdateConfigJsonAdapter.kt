/*
 * Reads and writes NDEcocuteUpdateConfig as a JSON object that holds only name, using Moshi. Any
 * other key, hostUuid included, is skipped on read, so the object is built with hostUuid left at
 * its constructor default. toJson likewise writes only name.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class NDEcocuteUpdateConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDEcocuteUpdateConfig>() {
    @Volatile
    private var constructorRef: Constructor<NDEcocuteUpdateConfig>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "name")

    override fun fromJson(reader: JsonReader): NDEcocuteUpdateConfig {
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later name key replaces an earlier one, and a JSON null sets name back to
                // null.
                0 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched key unconsumed, so it is skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing or null name leaves name null, and this then throws a
        // JsonDataException.
        return NDEcocuteUpdateConfig(
            name = name ?: throw Util.missingProperty("name", "name", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDEcocuteUpdateConfig?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDEcocuteUpdateConfig)"
}
