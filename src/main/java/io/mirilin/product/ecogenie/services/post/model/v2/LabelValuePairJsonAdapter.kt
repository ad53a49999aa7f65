/*
 * Converts LabelValuePair to and from JSON with Moshi, using one String adapter for both keys.
 * fromJson reads the object once, keeps whatever label and value it finds, and builds the pair
 * only after the object closes. It has no defaults, so both keys are required.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * GeneratedJsonAdapter for `LabelValuePair`.
 */
class LabelValuePairJsonAdapter(moshi: Moshi) : JsonAdapter<LabelValuePair>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

  override fun fromJson(reader: JsonReader): LabelValuePair {
    var label: String? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is label and 1 is value, following options order. Any other key is skipped
      // together with its value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> label = stringAdapter.fromJson(reader) ?: throw unexpectedNull("label", "label", reader)
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw unexpectedNull("value__", "value", reader)
      }
    }
    reader.endObject()
    // An absent key throws missingProperty, and an explicit null has already thrown unexpectedNull
    // during the read loop.
    return LabelValuePair(
      label = label ?: throw missingProperty("label", "label", reader),
      value = value_ ?: throw missingProperty("value__", "value", reader)
    )
  }

  /**
   * A null input throws; wrap the adapter with nullSafe to write JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: LabelValuePair?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LabelValuePair").append(')') }
}
