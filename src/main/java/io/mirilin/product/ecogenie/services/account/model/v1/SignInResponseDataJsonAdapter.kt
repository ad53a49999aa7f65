/*
 * Maps SignInResponseData to and from a JSON object with three required string keys: userUuid,
 * accessToken and refreshToken. Parsing loops over the names, stores each recognised value in a
 * nullable local and skips anything else. It checks all three after the closing brace and only
 * then builds the data class. Writing emits the three keys in that order through one shared string
 * adapter.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class SignInResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignInResponseData>() {
    /**
     * Indexes 0, 1 and 2 in this list match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userUuid", "accessToken",
        "refreshToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userUuid")

    public override fun fromJson(reader: JsonReader): SignInResponseData {
      var userUuid: String? = null
      var accessToken: String? = null
      var refreshToken: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // An explicit JSON null for any of the three keys throws at once, and a key given twice
          // keeps its later value.
          0 -> userUuid = stringAdapter.fromJson(reader) ?: throw
              unexpectedNull("userUuid", "userUuid", reader)
          1 -> accessToken = stringAdapter.fromJson(reader) ?: throw
              unexpectedNull("accessToken", "accessToken", reader)
          2 -> refreshToken = stringAdapter.fromJson(reader) ?: throw
              unexpectedNull("refreshToken", "refreshToken", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Example: {"userUuid":"u","accessToken":"a"} reaches this point and fails, reporting
      // refreshToken as missing.
      return SignInResponseData(
          userUuid = userUuid ?: throw missingProperty("userUuid", "userUuid", reader),
          accessToken = accessToken ?: throw missingProperty("accessToken", "accessToken", reader),
          refreshToken = refreshToken ?: throw missingProperty("refreshToken", "refreshToken",
              reader)
      )
    }

    /**
     * Null input throws a NullPointerException, so wrap the adapter with nullSafe() to allow
     * writing null.
     */
    public override fun toJson(writer: JsonWriter, value: SignInResponseData?): Unit {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("userUuid")
      stringAdapter.toJson(writer, value.userUuid)
      writer.name("accessToken")
      stringAdapter.toJson(writer, value.accessToken)
      writer.name("refreshToken")
      stringAdapter.toJson(writer, value.refreshToken)
      writer.endObject()
    }

    public override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("SignInResponseData").append(')') }
}
