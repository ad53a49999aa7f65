/*
 * Reads and writes NDOauth as a JSON object with userId and accessToken strings, using one shared
 * String adapter for both. fromJson collects each known key in whatever order it arrives and skips
 * any other key with its value. After closing the object it demands both, checking userId first.
 * toJson writes userId, then accessToken.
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
public class NDOauthJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NDOauth>() {
  /**
   * Positions in this list are the selectName results matched below: userId 0, accessToken 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "accessToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "userId")

  override fun fromJson(reader: JsonReader): NDOauth {
    var userId: String? = null
    var accessToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated userId key overwrites the earlier value; a null one throws at once instead of
        // waiting for the final check.
        0 -> userId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userId", "userId",
            reader)
        1 -> accessToken = stringAdapter.fromJson(reader) ?: throw unexpectedNull("accessToken",
            "accessToken", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NDOauth(
        userId = userId ?: throw missingProperty("userId", "userId", reader),
        accessToken = accessToken ?: throw missingProperty("accessToken", "accessToken", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: NDOauth?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NDOauth)"
}
