/*
 * Converts Feeds to and from JSON. Reading fills three locals from their keys in any order and
 * skips unknown keys. nextStartTime and lastPostId stay null when they are absent or null, while
 * posts must be present and non-null. Each element of posts is read and written by whatever
 * adapter Moshi supplies for Post.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class FeedsJsonAdapter(moshi: Moshi) :
    JsonAdapter<Feeds>() {

    private val options = Options.of(
        "nextStartTime",
        "lastPostId",
        "posts",
    )

    /**
     * The boxed Long type lets a JSON null be read as null instead of failing as a primitive
     * would.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "nextStartTime")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "lastPostId")
    private val listOfPostAdapter: JsonAdapter<List<Post>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Post::class.java), emptySet(), "posts")

    override fun fromJson(reader: JsonReader): Feeds {
        var nextStartTime: Long? = null
        var lastPostId: String? = null
        var posts: List<Post>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> nextStartTime = nullableLongAdapter.fromJson(reader)
                1 -> lastPostId = nullableStringAdapter.fromJson(reader)
                // A null posts value throws at once, while an absent one throws missingProperty
                // when Feeds is built.
                2 -> posts = listOfPostAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posts", "posts", reader)
                -1 -> {
                    // The unmatched name is still pending, so it is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Feeds(
            nextStartTime = nextStartTime,
            lastPostId = lastPostId,
            posts = posts ?: throw Util.missingProperty("posts", "posts", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Feeds?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both optional fields are always written, so null values reach the writer as JSON null.
        writer.beginObject()
        writer.name("nextStartTime")
        nullableLongAdapter.toJson(writer, value.nextStartTime)
        writer.name("lastPostId")
        nullableStringAdapter.toJson(writer, value.lastPostId)
        writer.name("posts")
        listOfPostAdapter.toJson(writer, value.posts)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Feeds)"
}
