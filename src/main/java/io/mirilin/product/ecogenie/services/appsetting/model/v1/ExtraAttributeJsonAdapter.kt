/*
 * Converts an ExtraAttribute to and from a JSON object with the required string keys "attribute"
 * and "value". fromJson gathers both keys in any order and skips unknown ones. It throws if either
 * key is null or absent. toJson rejects a null ExtraAttribute and writes attribute, then value.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ExtraAttributeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExtraAttribute>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attribute", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "attribute")

  override fun fromJson(reader: JsonReader): ExtraAttribute {
    var attribute: String? = null
    // Holds the "value" key; the error calls below pass "value__" as the property label and
    // "value" as the JSON name.
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> attribute = stringAdapter.fromJson(reader) ?: throw unexpectedNull("attribute",
            "attribute", reader)
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"attribute":"x"} ends the scan with value_ still null, so missingProperty throws
    // for "value".
    return ExtraAttribute(
        attribute = attribute ?: throw missingProperty("attribute", "attribute", reader),
        value = value_ ?: throw missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExtraAttribute?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attribute")
    stringAdapter.toJson(writer, value_.attribute)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ExtraAttribute)"
}
