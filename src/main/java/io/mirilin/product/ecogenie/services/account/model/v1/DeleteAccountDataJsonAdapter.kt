/*
 * Converts DeleteAccountData to and from a JSON object with one password string. fromJson walks
 * the object's keys, keeps the password value and skips any other key with its value, then builds
 * the instance only after the whole object is read. toJson writes that single key back. A null or
 * absent password fails the read instead of giving a default.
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
public class DeleteAccountDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeleteAccountData>() {
  /**
   * Index 0 in this list is the branch number selectName returns for password; any other key gives
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "password")

  override fun fromJson(reader: JsonReader): DeleteAccountData {
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> password = stringAdapter.fromJson(reader) ?: throw unexpectedNull("password", "password", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only after endObject, because the key may appear anywhere in the object.
    return DeleteAccountData(
        password = password ?: throw missingProperty("password", "password", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: DeleteAccountData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(DeleteAccountData)"
}
