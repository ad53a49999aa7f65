/*
 * Converts EncKey to and from a JSON object whose fields key_id and key are both required strings.
 * fromJson fills two locals while scanning the object and builds EncKey only after endObject. An
 * absent field therefore fails with missingProperty, and a JSON null fails at once with
 * unexpectedNull.
 */
package io.mirilin.product.ecogenie.socket.model.kep

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class EncKeyJsonAdapter(moshi: Moshi) : JsonAdapter<EncKey>() {
    /**
     * selectName returns the index in this list, so 0 means key_id and 1 means key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key_id", "key")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key_id")

    public override fun toString(): String = "GeneratedJsonAdapter(EncKey)"

    public override fun fromJson(reader: JsonReader): EncKey {
        var keyId: String? = null
        var key: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown names such as extra fields are skipped together with their value
                    // instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    keyId = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("key_id", "key_id", reader)

                }
                1 -> {
                    key = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("key", "key", reader)

                }
            }
        }
        reader.endObject()
        // If a name repeats in the object, the later value overwrites the earlier one.
        return EncKey(keyId ?: throw Util.missingProperty("key_id", "key_id", reader), key ?:
        throw Util.missingProperty("key", "key", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: EncKey?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key_id")
        stringAdapter.toJson(writer, value_.key_id)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.endObject()
    }
}
