/*
 * Maps DeleteAccountResponse to a JSON object whose only known key is data. The nested object goes
 * to the adapter Moshi supplies for DeleteAccountResponseData. Reading descends into that adapter
 * at the data value, skips every other key, and builds the wrapper once the outer object is
 * closed. Writing emits data and hands the nested value to the same delegate.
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
public class DeleteAccountResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeleteAccountResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Looked up once at construction and reused for every read and write of the nested object.
   */
  private val deleteAccountResponseDataAdapter: JsonAdapter<DeleteAccountResponseData>
      = moshi.adapter(DeleteAccountResponseData::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): DeleteAccountResponse {
    var data_: DeleteAccountResponseData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data_ = deleteAccountResponseDataAdapter.fromJson(reader) ?: throw
            // Each duplicate data key is parsed in turn, and the last one wins.
            unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeleteAccountResponse(
        data = data_ ?: throw missingProperty("data_", "data", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: DeleteAccountResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    deleteAccountResponseDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(DeleteAccountResponse)"
}
