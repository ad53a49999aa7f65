/*
 * Reads a JSON array of posts into a list. Posts whose format cannot be read are dropped, and so
 * are posts the Post adapter turns into null.
 */
package io.mirilin.product.ecogenie.moshi.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.services.post.model.v2.Post
import io.mirilin.product.ecogenie.services.post.model.v2.PostFormat
import java.io.IOException
import com.squareup.moshi.FromJson

// moshi adapter
class PostListAdapter {

	private val postOptions =
		JsonReader.Options.of("name", "icon", "publishedAt", "format", "contents", "report")

	@FromJson
	@Throws(IOException::class)
	fun fromPostsJson(
		reader: JsonReader,
		postFormatAdapter: JsonAdapter<PostFormat>,
		postAdapter: JsonAdapter<Post>
	): List<Post> {
		val posts = mutableListOf<Post>()

		reader.beginArray()
		while (reader.hasNext()) {
			// Index 3 in postOptions is "format".
			val format = peekField(reader, postOptions, 3, postFormatAdapter)

			// Posts whose format cannot be read are skipped
			if (format == null) {
				// skipValue consumes the rejected post so the loop moves on to the next array
				// element.
				reader.skipValue()
				continue
			}

			val post = postAdapter.fromJson(reader) ?: continue
			posts += post
		}

		reader.endArray()
		// An empty array, or one where every post is dropped, returns an empty list.
		return posts
	}
}
