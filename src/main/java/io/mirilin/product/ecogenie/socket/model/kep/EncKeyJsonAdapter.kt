package io.mirilin.product.ecogenie.socket.model.kep

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import app.reflect.j_2
import moshi.adapters.c_2

internal class EncKeyJsonAdapter(moshi: Moshi) : JsonAdapter<EncKey>() {
    /**
     * Option order fixes the indices matched below: 0 is key_id and 1 is key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key_id", "key")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key_id")

    public override fun toString(): String = "GeneratedJsonAdapter(EncKey)"

    public override fun fromJson(reader: JsonReader): EncKey {
        var keyId: String? = null
        var key: String? = null
        reader.b()
        // If a name repeats, the later value overwrites the earlier one, so the last one read
        // wins.
        while (reader.e()) {
            // Names not in options give -1, and their values are not stored.
            when (reader.C(this.options)) {
                -1 -> {
                    reader.H()
                    reader.J()
                }
                0 -> {
                    // An explicit JSON null fails here, before the check for an absent field
                    // below.
                    keyId = this.stringAdapter.fromJson(reader) ?:
                    throw c_2.o("key_id", "key_id", reader)

                }
                1 -> {
                    key = this.stringAdapter.fromJson(reader) ?:
                    throw c_2.o("key", "key", reader)

                }
            }
        }
        reader.d()
        // A field that was never seen leaves its variable null and fails here.
        return EncKey(keyId ?: throw c_2.h("key_id", "key_id", reader), key ?:
        throw c_2.h("key", "key", reader))
    }

    public override fun toJson(writer: j_2, value_: EncKey?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.h("key_id")
        stringAdapter.toJson(writer, value_.key_id)
        writer.h("key")
        stringAdapter.toJson(writer, value_.key)
        writer.g()
    }
}
