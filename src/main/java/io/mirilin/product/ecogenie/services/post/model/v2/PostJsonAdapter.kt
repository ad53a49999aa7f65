/*
 * Converts Post to and from a JSON object with five required members: id, name, icon, publishedAt
 * and format. The constructor fetches three adapters from the Moshi instance once. The String
 * adapter is shared by id, name and icon, and separate adapters handle the long timestamp and the
 * PostFormat value. Reading collects each member into a nullable local, then builds the Post after
 * checking that every member arrived. Writing emits all five names in declaration order.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PostJsonAdapter(moshi: Moshi) : JsonAdapter<Post>() {

    private val options : JsonReader.Options = JsonReader.Options.of("id", "name", "icon", "publishedAt", "format")

    private val stringAdapter : JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Requests the adapter for primitive long. The local publishedAt is a boxed Long? only so that
     * "not seen yet" can be null.
     */
    private val longAdapter : JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "publishedAt")
    /**
     * This comes from the given Moshi instance. How a format value in the JSON maps to a
     * PostFormat constant depends on the adapter that instance supplies.
     */
    private val postFormatAdapter : JsonAdapter<PostFormat> = moshi.adapter(PostFormat::class.java, emptySet(), "format")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Post)"
    }

    override fun fromJson(reader: JsonReader): Post {
        reader.beginObject()

        var id: String? = null
        var name: String? = null
        var icon: String? = null
        var publishedAt: Long? = null
        var format: PostFormat? = null

        while (reader.hasNext()) {
            // The indices follow the order of names in options: 0 is id and 4 is format.
            // Reordering options without changing the branches would swap fields.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                3 -> publishedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedAt", "publishedAt", reader)
                // A JSON null for format fails here with unexpectedNull. It never reaches the
                // missing-property check below.
                4 -> format = postFormatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format", "format", reader)
            }
        }

        reader.endObject()

        // The result is always a base Post, never a subclass, even though Post is open. Any absent
        // member throws missingProperty naming that field.
        return Post(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            publishedAt = publishedAt ?: throw Util.missingProperty("publishedAt", "publishedAt", reader),
            format = format ?: throw Util.missingProperty("format", "format", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Post?) {
        // A null Post is rejected rather than written as JSON null. Wrap the adapter with
        // nullSafe() to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)

        writer.name("publishedAt")
        longAdapter.toJson(writer, value.publishedAt)

        writer.name("format")
        postFormatAdapter.toJson(writer, value.format)

        writer.endObject()
    }

}
