/*
 * Converts a JSON object with the string keys email, password, locale and clientId into a
 * SignUpRequest and back. Reading walks the object's keys once and keeps each known value in a
 * local. The request is built only after the object closes. Writing emits the four keys in a fixed
 * order through one shared string adapter.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class SignUpRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SignUpRequest>() {
  /**
   * The order of these keys fixes the indices that selectName returns below, so 0 is email and 3
   * is clientId; reordering these strings means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "password", "locale",
      "clientId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  public override fun toString(): String = "GeneratedJsonAdapter(SignUpRequest)"

  public override fun fromJson(reader: JsonReader): SignUpRequest {
    var email: String? = null
    var password: String? = null
    var locale: String? = null
    var clientId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for any of the four keys fails here at once, instead of being
          // treated like an absent key.
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
              "email", reader)
        }

        1 -> {
          password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
              "password", reader)
        }

        2 -> {
          locale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locale",
              "locale", reader)
        }

        3 -> {
          clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
              "clientId", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys other than the four are dropped together with their whole value, so extra fields
          // do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required, so a key missing from the object throws here, naming the first
    // absent one in argument order.
    return SignUpRequest(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
        locale = locale ?: throw Util.missingProperty("locale", "locale", reader),
        clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
        )
  }

  public override fun toJson(writer: JsonWriter, value_: SignUpRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("locale")
    stringAdapter.toJson(writer, value_.locale)
    writer.name("clientId")
    stringAdapter.toJson(writer, value_.clientId)
    writer.endObject()
  }
}
