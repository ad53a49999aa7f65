/*
 * Reads and writes SignInResponse as a JSON object keyed userId, accessToken and refreshToken,
 * with one shared String adapter serving all three. Unknown keys are skipped, and all three fields
 * are required.
 */
package io.mirilin.product.ecogenie.services.auth.model.v1

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class SignInResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SignInResponse>() {
  /**
   * Branch indices in fromJson follow this order (0 userId, 1 accessToken, 2 refreshToken), so
   * reordering names here means reordering the branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "accessToken", "refreshToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "userId")

  override fun fromJson(reader: JsonReader): SignInResponse {
    reader.beginObject()
    var userId: String? = null
    var accessToken: String? = null
    var refreshToken: String? = null
    while (reader.hasNext()) {
      // A JSON null for a known key throws unexpectedNull at once, while an absent key is only
      // caught after the loop; a duplicate key keeps its last value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
        1 -> accessToken = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("accessToken", "accessToken", reader)
        2 -> refreshToken = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
      }
    }
    reader.endObject()
    // For {"userId":"u","accessToken":"a"} the loop ends with refreshToken still null, so
    // missingProperty throws and names refreshToken.
    return SignInResponse(
      userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
      accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
      refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader)
    )
  }

  /**
   * Writes the three keys in fixed order; a null response throws rather than writing JSON null.
   */
  override fun toJson(writer: JsonWriter, response: SignInResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, response.userId)
    writer.name("accessToken")
    stringAdapter.toJson(writer, response.accessToken)
    writer.name("refreshToken")
    stringAdapter.toJson(writer, response.refreshToken)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SignInResponse)"
}
