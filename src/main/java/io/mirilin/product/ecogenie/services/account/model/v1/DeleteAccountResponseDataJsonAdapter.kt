/*
 * Reads and writes DeleteAccountResponseData as a JSON object with one surveyUrl string. fromJson
 * scans every key, stores surveyUrl if present and drops unknown keys with their values. Only
 * after closing the object does it require that surveyUrl was seen. toJson mirrors this by
 * emitting exactly that one key.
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
public class DeleteAccountResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeleteAccountResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("surveyUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "surveyUrl")

  override fun fromJson(reader: JsonReader): DeleteAccountResponseData {
    var surveyUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, so {"surveyUrl":null} fails differently from an object
        // with no surveyUrl key, which reaches missingProperty below.
        0 -> surveyUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("surveyUrl",
            "surveyUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must come first because a -1 match leaves the name unconsumed; skipValue then
          // drops the value that follows it.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeleteAccountResponseData(
        surveyUrl = surveyUrl ?: throw missingProperty("surveyUrl", "surveyUrl", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: DeleteAccountResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("surveyUrl")
    stringAdapter.toJson(writer, value_.surveyUrl)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(DeleteAccountResponseData)"
}
