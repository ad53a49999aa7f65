package io.mirilin.product.ecogenie.services.post.model.v2

import app.reflect.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import moshi.adapters.TypeSupport

/**
 * Reads and writes PostUrl. Unknown names are skipped, "label" may be null or absent, and "url"
 * must be present with a non-null value.
 */
internal class PostUrlJsonAdapter(moshi: Moshi) : JsonAdapter<PostUrl>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("label", "url")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "label",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "url",
        )

    override fun fromJson(reader: JsonReader): PostUrl {
        var label: String? = null
        var url: String? = null
        reader.b()
        while (reader.e()) {
            when (reader.C(options)) {
                0 -> label = nullableStringAdapter.fromJson(reader)
                // A JSON null for "url" fails here with unexpectedNull, so a null value and an
                // absent key give different errors.
                1 ->
                    url =
                        stringAdapter.fromJson(reader)
                            ?: throw TypeSupport.unexpectedNull(
                                "url",
                                "url",
                                reader,
                            )
                -1 -> {
                    // Unknown name, skip it.
                    reader.H()
                    reader.J()
                }
            }
        }
        reader.d()
        // Reaching this point without ever reading "url" throws missingProperty. If a name
        // repeats, the last value read wins.
        return PostUrl(
            label = label,
            url = url ?: throw TypeSupport.missingProperty("url", "url", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PostUrl?) {
        // Null is rejected; a caller that needs to write null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.h("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.h("url")
        stringAdapter.toJson(writer, value.url)
        writer.g()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PostUrl)"
}
