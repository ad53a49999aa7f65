/*
 * Reads and writes a motion update config as a JSON object whose single key, name, must end up as
 * a non-null string. Decoding walks the object key by key, keeps the last name value seen and
 * skips every other key. Encoding writes that one key back through the same string adapter.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor

class NDMotionUpdateConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDMotionUpdateConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "name"
    )

    @Volatile
    private var constructorRef: Constructor<NDMotionUpdateConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NDMotionUpdateConfig)"

    override fun fromJson(reader: JsonReader): NDMotionUpdateConfig {
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for name and -1 for any key not in options, so {"name":"a","x":1}
            // sets name and skips x together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> name = nullableStringAdapter.fromJson(reader)

            }
        }
        reader.endObject()
        // A missing name and an explicit JSON null both leave name null here, so both fail the
        // same way, with the reader's path in the message.
        return NDMotionUpdateConfig(
            name = name ?: throw JsonDataException("Required value 'name' missing or null at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, config: NDMotionUpdateConfig?) {
        if (config == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, config.name)
        writer.endObject()
    }
}
