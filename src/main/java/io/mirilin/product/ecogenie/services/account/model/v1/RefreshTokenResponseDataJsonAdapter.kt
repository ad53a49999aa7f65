/*
 * Converts RefreshTokenResponseData to and from a JSON object with one required string key,
 * accessToken. Reading matches each name against a fixed options table, keeps the last accessToken
 * seen and skips any other key. The data class is built only after the closing brace. Writing
 * emits that same single key.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class RefreshTokenResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefreshTokenResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "accessToken")

    public override fun fromJson(reader: JsonReader): RefreshTokenResponseData {
      var accessToken: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // A JSON null here fails at once rather than counting as absent, and a repeated key
          // overwrites the earlier value.
          0 -> accessToken = stringAdapter.fromJson(reader) ?: throw
              unexpectedNull("accessToken", "accessToken", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // The absence check runs only after endObject, so {"other":1} is read in full and then fails
      // with a missing-property error.
      return RefreshTokenResponseData(
          accessToken = accessToken ?: throw missingProperty("accessToken", "accessToken", reader)
      )
    }

    /**
     * Null input throws, so callers that need to write null must wrap this adapter with
     * nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value: RefreshTokenResponseData?): Unit {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("accessToken")
      stringAdapter.toJson(writer, value.accessToken)
      writer.endObject()
    }

    public override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("RefreshTokenResponseData").append(')') }
}
