/*
 * Reads and writes SignInResponse as an envelope object with one required key, data. The inner
 * object goes to the SignInResponseData adapter taken from the same Moshi instance, so that
 * adapter's required-field checks apply inside it. Any other top-level key is skipped.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class SignInResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignInResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val signInResponseDataAdapter: JsonAdapter<SignInResponseData> =
        moshi.adapter(SignInResponseData::class.java, emptySet(), "data")

    public override fun fromJson(reader: JsonReader): SignInResponse {
      var data_: SignInResponseData? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // A null data value throws. Otherwise the nested adapter consumes the whole inner object
          // before the loop goes on.
          0 -> data_ = signInResponseDataAdapter.fromJson(reader) ?: throw
              unexpectedNull("data_", "data", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Example: {} passes through the loop untouched and fails here because data never appeared.
      return SignInResponse(
          data = data_ ?: throw missingProperty("data_", "data", reader)
      )
    }

    /**
     * Output is always {"data":{...}}, with nothing else at the top level.
     */
    public override fun toJson(writer: JsonWriter, value: SignInResponse?): Unit {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("data")
      signInResponseDataAdapter.toJson(writer, value.data)
      writer.endObject()
    }

    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SignInResponse").append(')') }
}
