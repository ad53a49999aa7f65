/*
 * Converts SignInRequest to and from a JSON object with the keys deviceId and token. Reading
 * accepts the keys in any order and ignores unknown ones, but both fields must be present and
 * non-null.
 */
package io.mirilin.product.ecogenie.services.auth.model.v1

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class SignInRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SignInRequest>() {
  /**
   * Indices here must match the when branches in fromJson: 0 is deviceId, 1 is token.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "deviceId")

  override fun fromJson(reader: JsonReader): SignInRequest {
    reader.beginObject()
    var deviceId: String? = null
    var token: String? = null
    while (reader.hasNext()) {
      // selectName gives -1 for an unknown name, which is skipped along with its value; a repeated
      // key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
        1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
      }
    }
    reader.endObject()
    // Required-field check: for {"token":"t"} deviceId stays null, so missingProperty throws
    // before the object is built.
    return SignInRequest(
      deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
      token = token ?: throw Util.missingProperty("token", "token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, request: SignInRequest?) {
    if (request == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, request.deviceId)
    writer.name("token")
    stringAdapter.toJson(writer, request.token)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SignInRequest)"
}
