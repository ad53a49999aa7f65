/*
 * Converts LabelValuesPair to and from JSON with Moshi. Label goes through a String adapter, and
 * value goes through a List<String> adapter obtained for the parameterized type. fromJson reads
 * the object once, skips unknown keys, and builds the pair only after the object closes. toJson
 * writes label and then value.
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
 * GeneratedJsonAdapter for `LabelValuesPair`.
 */
class LabelValuesPairJsonAdapter(moshi: Moshi) : JsonAdapter<LabelValuesPair>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

  /**
   * The parameterized List<String> type lets Moshi return an adapter that reads a JSON array of
   * strings.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(newParameterizedType(List::class.java,
      String::class.java), emptySet(), "value")

  override fun fromJson(reader: JsonReader): LabelValuesPair {
    var label: String? = null
    var value_: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is label and 1 is value, following options order. An explicit null for either key
      // throws at once.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> label = stringAdapter.fromJson(reader) ?: throw unexpectedNull("label", "label", reader)
        1 -> value_ = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("value__", "value", reader)
      }
    }
    reader.endObject()
    // Neither field has a default, so a missing key throws missingProperty.
    return LabelValuesPair(
      label = label ?: throw missingProperty("label", "label", reader),
      value = value_ ?: throw missingProperty("value__", "value", reader)
    )
  }

  /**
   * A null input throws; callers must wrap the adapter with nullSafe to emit JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: LabelValuesPair?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("value")
    listOfStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("LabelValuesPair").append(')') }
}
