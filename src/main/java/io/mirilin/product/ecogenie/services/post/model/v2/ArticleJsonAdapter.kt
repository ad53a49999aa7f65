/*
 * Reads and writes Article as a JSON object with keys title, description, urls, images and
 * detailUrl. The init block obtains one adapter per value type from Moshi, building the list
 * adapters for List<PostUrl> and List<PostImage>. fromJson requires title and description and
 * throws on a JSON null or a missing key. It tracks the three optional keys in mask0: when all
 * three appear it uses the primary constructor, otherwise a reflected defaults constructor cached
 * in constructorRef, so absent optionals get their null defaults. toJson writes all five keys.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleJsonAdapter(moshi: Moshi) : JsonAdapter<Article>() {
	private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "urls", "images", "detailUrl")

	/**
	 * Used for both title and description; nullableStringAdapter wraps the same String type and
	 * serves detailUrl, where a JSON null is kept.
	 */
	private val stringAdapter: JsonAdapter<String>

	private val nullableListOfPostUrlAdapter: JsonAdapter<List<PostUrl>?>

	private val nullableListOfPostImageAdapter: JsonAdapter<List<PostImage>?>

	private val nullableStringAdapter: JsonAdapter<String?>

	public override fun toString(): String {
		val sb: StringBuilder = StringBuilder(32)
		sb.append("GeneratedJsonAdapter(").append("Article").append(')')
		return sb.toString()
	}

	public override fun fromJson(reader: JsonReader): Article {
		var title: String? = null
		var description: String? = null
		var urls: List<PostUrl>? = null
		var images: List<PostImage>? = null
		var detailUrl: String? = null
		reader.beginObject()
		// Bits of mask0 stay set for optional properties absent from the JSON, so their defaults apply.
		var mask0: Int = -1
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					title = stringAdapter.fromJson(reader)
					if (title == null) {
						throw Util.unexpectedNull("title", "title", reader)
					}
				}
				1 -> {
					description = stringAdapter.fromJson(reader)
					if (description == null) {
						throw Util.unexpectedNull("description", "description", reader)
					}
				}
				2 -> {
					// urls, images and detailUrl clear bits 2, 3 and 4. Bits 0 and 1 belong to
					// title and description, which have no defaults, so those bits are never
					// cleared.
					urls = nullableListOfPostUrlAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffb.toInt()
				}
				3 -> {
					images = nullableListOfPostImageAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffff7.toInt()
				}
				4 -> {
					detailUrl = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xffffffef.toInt()
				}
			}
		}
		reader.endObject()
		// With all optionals present, mask0 is -1 with bits 2 to 4 cleared, which is 0xffffffe3.
		// For example, a body with only title, description and urls leaves 0xfffffffb, and images
		// and detailUrl then default to null through the branch below.
		if (mask0 == 0xffffffe3.toInt()) {
			return Article(
				title ?: throw Util.missingProperty("title", "title", reader),
				description ?: throw Util.missingProperty("description", "description", reader),
				urls, images, detailUrl
			)
		} else {
			var localConstructorRef: Constructor<Article>? = constructorRef
			if (localConstructorRef == null) {
				localConstructorRef = Article::class.java.getDeclaredConstructor(
					String::class.java, String::class.java,
					List::class.java, List::class.java, String::class.java,
					Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
				)
				constructorRef = localConstructorRef
			}
			return localConstructorRef!!.newInstance(
				title ?: throw Util.missingProperty("title", "title", reader),
				description ?: throw Util.missingProperty("description", "description", reader),
				urls, images, detailUrl, mask0, null
			)
		}
	}

	@Volatile
	private var constructorRef: Constructor<Article>? = null

	init {
		val emptySet: Set<Annotation> = emptySet()
		stringAdapter = moshi.adapter(String::class.java, emptySet, "title")
		nullableListOfPostUrlAdapter = moshi.adapter(
			Types.newParameterizedType(
				List::class.java, PostUrl::class.java
			), emptySet, "urls"
		)

		nullableListOfPostImageAdapter = moshi.adapter(
			Types.newParameterizedType(
				List::class.java, PostImage::class.java
			), emptySet, "images"
		)

		nullableStringAdapter = moshi.adapter(String::class.java, emptySet, "detailUrl")
	}

	public override fun toJson(writer: JsonWriter, value_: Article?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("title")
		stringAdapter.toJson(writer, value_.title)
		writer.name("description")
		stringAdapter.toJson(writer, value_.description)
		writer.name("urls")
		nullableListOfPostUrlAdapter.toJson(writer, value_.urls)
		writer.name("images")
		nullableListOfPostImageAdapter.toJson(writer, value_.images)
		writer.name("detailUrl")
		nullableStringAdapter.toJson(writer, value_.detailUrl)
		writer.endObject()
	}
}
