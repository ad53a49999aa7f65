/*
 * Converts NDUserConfig to and from a JSON object with one name string. fromJson reads every key,
 * keeps name, discards the others, and builds the instance after the object closes. toJson writes
 * name alone.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * ```kotlin
 * // GENERATED CODE - DO NOT MODIFY BY HAND
 * ```
 */
public class NDUserConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NDUserConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun fromJson(reader: JsonReader): NDUserConfig {
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: {"name":null} throws here as an unexpected null, while {} passes through the
        // loop and fails at missingProperty.
        0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NDUserConfig(
        name = name ?: throw missingProperty("name", "name", reader)
        )
  }

  /**
   * Only non-null values are written; a null input throws before beginObject, so nothing partial
   * reaches the writer.
   */
  override fun toJson(writer: JsonWriter, value_: NDUserConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NDUserConfig)"
}
