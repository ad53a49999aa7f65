/*
 * Converts MultipleArticlePost to and from JSON with Moshi, using the same six keys as
 * GeneralPost. Here "contents" binds to the articles property. fromJson reads the object once,
 * sends each value to the per-type adapter in the fields, and calls the constructor directly. No
 * parameter has a default, so no mask or reflection is needed. toJson writes the keys in a fixed
 * order.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * GeneratedJsonAdapter for `MultipleArticlePost`.
 */
class MultipleArticlePostJsonAdapter(moshi: Moshi) : JsonAdapter<MultipleArticlePost>() {
  /**
   * The key order sets the selectName indexes 0 to 5 used by the when branches. Index 5 is the
   * JSON key contents.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "icon", "publishedAt",
      "format", "contents")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
      "publishedAt")

  private val postFormatAdapter: JsonAdapter<PostFormat> = moshi.adapter(PostFormat::class.java, emptySet(),
      "format")

  /**
   * Reads a JSON array of Article objects through the parameterized List<Article> type.
   */
  private val listOfArticleAdapter: JsonAdapter<List<Article>> = moshi.adapter(newParameterizedType(List::class.java,
      Article::class.java), emptySet(), "articles")

  override fun fromJson(reader: JsonReader): MultipleArticlePost {
    var id: String? = null
    var name: String? = null
    var icon: String? = null
    var publishedAt: Long? = null
    var format: PostFormat? = null
    var articles: List<Article>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped, and an explicit null for any known key throws unexpectedNull. If
      // a key repeats, its later value replaces the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        2 -> icon = stringAdapter.fromJson(reader) ?: throw unexpectedNull("icon", "icon", reader)
        3 -> publishedAt = longAdapter.fromJson(reader) ?: throw unexpectedNull("publishedAt", "publishedAt",
            reader)
        4 -> format = postFormatAdapter.fromJson(reader) ?: throw unexpectedNull("format", "format", reader)
        5 -> articles = listOfArticleAdapter.fromJson(reader) ?: throw unexpectedNull("articles", "contents",
            reader)
      }
    }
    reader.endObject()
    // All six values are required, so an absent contents throws missingProperty with the property
    // name articles and the JSON name contents.
    return MultipleArticlePost(
      id = id ?: throw missingProperty("id", "id", reader),
      name = name ?: throw missingProperty("name", "name", reader),
      icon = icon ?: throw missingProperty("icon", "icon", reader),
      publishedAt = publishedAt ?: throw missingProperty("publishedAt", "publishedAt", reader),
      format = format ?: throw missingProperty("format", "format", reader),
      articles = articles ?: throw missingProperty("articles", "contents", reader)
    )
  }

  /**
   * A null value throws, so wrap the adapter with nullSafe to emit JSON null. Articles is written
   * under the key contents, matching what fromJson reads.
   */
  override fun toJson(writer: JsonWriter, value_: MultipleArticlePost?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("publishedAt")
    longAdapter.toJson(writer, value_.publishedAt)
    writer.name("format")
    postFormatAdapter.toJson(writer, value_.format)
    writer.name("contents")
    listOfArticleAdapter.toJson(writer, value_.articles)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("MultipleArticlePost").append(')') }
}
