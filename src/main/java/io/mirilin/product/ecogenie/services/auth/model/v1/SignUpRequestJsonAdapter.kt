/*
 * Converts SignUpRequest to and from a JSON object with the keys deviceId and token. Reading
 * accepts them in any order and skips unrecognised keys, but each field must appear with a
 * non-null string.
 */
package io.mirilin.product.ecogenie.services.auth.model.v1

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class SignUpRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpRequest>() {
  /**
   * Option index 0 is deviceId and 1 is token, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "deviceId")

  override fun fromJson(reader: JsonReader): SignUpRequest {
    reader.beginObject()
    var deviceId: String? = null
    var token: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null stops parsing here through unexpectedNull instead of waiting for the
        // missing-field check after the loop.
        0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
        1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
      }
    }
    reader.endObject()
    // With {"deviceId":"d","token":"a","token":"b"} the later token overwrites the first, so the
    // request holds token b.
    return SignUpRequest(
      deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
      token = token ?: throw Util.missingProperty("token", "token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, request: SignUpRequest?) {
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

  override fun toString(): String = "GeneratedJsonAdapter(SignUpRequest)"
}
