/*
 * Converts GeneralPost to and from JSON with Moshi, mapping six JSON keys to constructor
 * arguments. fromJson walks the object once and matches each key against the options table. It
 * hands each value to the per-type adapter held in a field, and records in a bit mask whether
 * "contents" appeared. That mask decides between the plain constructor and a reflected constructor
 * that applies defaults; the reflected one is looked up on first need and then cached. toJson
 * writes the same six keys back in a fixed order.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * GeneratedJsonAdapter for `GeneralPost`.
 */
class GeneralPostJsonAdapter(moshi: Moshi) : JsonAdapter<GeneralPost>() {
  /**
   * The key order fixes the indexes that selectName returns, from id at 0 to contents at 5. The
   * when branches and mask bit 5 both depend on these indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "icon", "publishedAt",
      "format", "contents")

  /**
   * One String adapter is shared by id, name and icon.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
      "publishedAt")

  private val postFormatAdapter: JsonAdapter<PostFormat> = moshi.adapter(PostFormat::class.java, emptySet(),
      "format")

  private val listOfArticleAdapter: JsonAdapter<List<Article>> = moshi.adapter(newParameterizedType(List::class.java,
      Article::class.java), emptySet(), "contents")

  /**
   * Holds the defaults constructor once it has been looked up. If two threads race on first use,
   * each may look it up, and the last write wins.
   */
  @Volatile
  private var constructorRef: Constructor<GeneralPost>? = null

  override fun fromJson(reader: JsonReader): GeneralPost {
    var id: String? = null
    var name: String? = null
    var icon: String? = null
    var publishedAt: Long? = null
    var format: PostFormat? = null
    var contents: List<Article>? = null
    // Starts with all 32 bits set. Only bit 5, for contents, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped together with their values. An explicit JSON null for
      // any known key throws instead of falling back to a default.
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
        5 -> {
          contents = listOfArticleAdapter.fromJson(reader) ?: throw unexpectedNull("contents", "contents", reader)
          // Clearing bit 5 turns -1 into 0xffffffdf (-33), the value the return check compares
          // against.
          mask0 = mask0 and 0x00000020.inv()
        }
      }
    }
    reader.endObject()
    // Bit 5 stays set while "contents" is absent; then the defaults constructor fills it in.
    return if (mask0 == 0xffffffdf.toInt()) {
      // This branch is reached only after contents was read, so the cast never sees null. Any
      // other missing key throws missingProperty, which names that key.
      @Suppress("UNCHECKED_CAST")
      GeneralPost(
        id = id ?: throw missingProperty("id", "id", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        icon = icon ?: throw missingProperty("icon", "icon", reader),
        publishedAt = publishedAt ?: throw missingProperty("publishedAt", "publishedAt", reader),
        format = format ?: throw missingProperty("format", "format", reader),
        contents = contents as List<Article>
      )
    } else {
      // Takes the six values, then the mask that says which defaults to apply, then a marker
      // argument passed as null.
      val localConstructor: Constructor<GeneralPost> = this.constructorRef ?:
          GeneralPost::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Long::class.javaPrimitiveType, PostFormat::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          name ?: throw missingProperty("name", "name", reader),
          icon ?: throw missingProperty("icon", "icon", reader),
          publishedAt ?: throw missingProperty("publishedAt", "publishedAt", reader),
          format ?: throw missingProperty("format", "format", reader),
          contents,
          mask0,
          null)
    }
  }

  /**
   * A null value throws, so callers must wrap the adapter with nullSafe to write JSON null. Every
   * key, contents included, is always written in options order.
   */
  override fun toJson(writer: JsonWriter, value_: GeneralPost?) {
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
    listOfArticleAdapter.toJson(writer, value_.contents)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GeneralPost").append(')') }
}
