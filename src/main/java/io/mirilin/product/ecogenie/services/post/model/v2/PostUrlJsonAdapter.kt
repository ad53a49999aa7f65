/*
 * Reads and writes a PostUrl JSON object with the keys "label" and "url", passing each value to a
 * String adapter taken from the Moshi instance. fromJson gathers the fields into locals while it
 * walks the object, then builds PostUrl once the object is closed. toJson writes both keys in a
 * fixed order.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PostUrlJsonAdapter(moshi: Moshi) : JsonAdapter<PostUrl>() {
    /**
     * The index order here is what selectName returns, so in fromJson 0 means label and 1 means
     * url.
     */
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
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> label = nullableStringAdapter.fromJson(reader)
                // url is required. An explicit JSON null throws here, and a missing key is caught
                // after the loop. A repeated key overwrites the earlier value.
                1 ->
                    url =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "url",
                                "url",
                                reader,
                            )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // label stays null when its key is missing or null, so only url can make construction
        // fail.
        return PostUrl(
            label = label,
            url = url ?: throw Util.missingProperty("url", "url", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PostUrl?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PostUrl)"
}
