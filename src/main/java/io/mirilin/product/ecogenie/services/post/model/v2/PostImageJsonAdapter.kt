/*
 * Converts PostImage to and from a JSON object whose previewImageUrl and originalContentUrl
 * members are both required strings. One String adapter handles both members. The read loop
 * collects values into nullable locals, and construction then checks that each one arrived.
 * Writing emits both names in a fixed order and rejects a null PostImage outright.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PostImageJsonAdapter(moshi: Moshi) : JsonAdapter<PostImage>() {

    private val options : JsonReader.Options = JsonReader.Options.of("previewImageUrl", "originalContentUrl")

    private val stringAdapter : JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "previewImageUrl")

    override fun toString(): String {
        return "GeneratedJsonAdapter(PostImage)"
    }

    override fun fromJson(reader: JsonReader): PostImage {
        reader.beginObject()

        var previewImageUrl: String? = null
        var originalContentUrl: String? = null

        while (reader.hasNext()) {
            // Index -1 means the name is not in options. The name and its whole value are skipped,
            // so unknown members are tolerated.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null member throws unexpectedNull right away, before the object is
                // finished.
                0 -> previewImageUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("previewImageUrl", "previewImageUrl", reader)
                1 -> originalContentUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("originalContentUrl", "originalContentUrl", reader)
            }
        }

        reader.endObject()

        // A member absent from the object throws missingProperty. For example,
        // {"previewImageUrl":"p"} fails on originalContentUrl.
        return PostImage(
            previewImageUrl = previewImageUrl ?: throw Util.missingProperty("previewImageUrl", "previewImageUrl", reader),
            originalContentUrl = originalContentUrl ?: throw Util.missingProperty("originalContentUrl", "originalContentUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PostImage?) {
        // This adapter does not write JSON null itself. Callers that need a nullable value must
        // wrap it with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("previewImageUrl")
        stringAdapter.toJson(writer, value.previewImageUrl)

        writer.name("originalContentUrl")
        stringAdapter.toJson(writer, value.originalContentUrl)

        writer.endObject()
    }

}
