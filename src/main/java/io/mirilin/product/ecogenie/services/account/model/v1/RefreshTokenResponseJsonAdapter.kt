/*
 * Reads and writes RefreshTokenResponse as an envelope object whose one required key, data, holds
 * a nested object. Parsing of that inner object goes to the RefreshTokenResponseData adapter taken
 * from the same Moshi instance, so nested errors come from it. Unknown outer keys are skipped.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class RefreshTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefreshTokenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val refreshTokenResponseDataAdapter: JsonAdapter<RefreshTokenResponseData> =
        moshi.adapter(RefreshTokenResponseData::class.java, emptySet(), "data")

    public override fun fromJson(reader: JsonReader): RefreshTokenResponse {
      var data_: RefreshTokenResponseData? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // The nested adapter consumes the whole inner object. An explicit null for data throws
          // rather than leaving the field unset.
          0 -> data_ = refreshTokenResponseDataAdapter.fromJson(reader) ?: throw
              unexpectedNull("data_", "data", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // For example, in {"meta":{}} the meta key is skipped, and the object then fails here
      // because data is missing.
      return RefreshTokenResponse(
          data = data_ ?: throw missingProperty("data_", "data", reader)
      )
    }

    /**
     * Output is always {"data":{...}}, with the inner object written by the nested adapter.
     */
    public override fun toJson(writer: JsonWriter, value: RefreshTokenResponse?): Unit {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("data")
      refreshTokenResponseDataAdapter.toJson(writer, value.data)
      writer.endObject()
    }

    public override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("RefreshTokenResponse").append(')') }
}
