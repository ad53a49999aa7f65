/*
 * Reads and writes AppContactInfo JSON with the keys type and link, both required and non-null.
 * Parsing keeps each recognized key in a local and skips all other keys. The object is built once
 * the closing brace has been read. Writing emits type and then link.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AppContactInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AppContactInfo>() {
  /**
   * Index 0 is type and 1 is link, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "link")

  /**
   * How an NDContactType is read from JSON depends on whichever adapter Moshi supplies for that
   * type.
   */
  private val nDContactTypeAdapter: JsonAdapter<NDContactType> = moshi.adapter(NDContactType::class.java,
      emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "link")

  public override fun toString(): String = "GeneratedJsonAdapter(AppContactInfo)"

  public override fun fromJson(reader: JsonReader): AppContactInfo {
    var type: NDContactType? = null
    var link: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nDContactTypeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("type", "type", reader)
        }

        1 -> {
          link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link",
              reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If either key never appeared, this throws and names that key; a JSON null was already
    // rejected inside the loop.
    return AppContactInfo(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        link = link ?: throw Util.missingProperty("link", "link", reader),
        )
  }

  public override fun toJson(writer: JsonWriter, value_: AppContactInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nDContactTypeAdapter.toJson(writer, value_.type)
    writer.name("link")
    stringAdapter.toJson(writer, value_.link)
    writer.endObject()
  }
}
