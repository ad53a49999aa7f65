/*
 * Maps SignOutResponse to and from a JSON object with the single key deviceId. Other keys are
 * skipped, and a missing or null deviceId throws.
 */
package io.mirilin.product.ecogenie.services.auth.model.v1

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class SignOutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SignOutResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "deviceId")

  override fun fromJson(reader: JsonReader): SignOutResponse {
    reader.beginObject()
    var deviceId: String? = null
    while (reader.hasNext()) {
      // Only index 0 matches; selectName returns -1 for any other name, so
      // {"deviceId":"d","x":[1]} skips x and its whole array.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
      }
    }
    reader.endObject()
    // For an empty object {} the loop never runs, so missingProperty throws for deviceId.
    return SignOutResponse(
      deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, response: SignOutResponse?) {
    // Null input throws; callers that need to write a null must wrap this adapter with nullSafe().
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, response.deviceId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SignOutResponse)"
}
