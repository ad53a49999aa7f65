/*
 * Converts ForgotPasswordRequest to and from a flat JSON object of three strings, all sharing one
 * String adapter. fromJson accepts the keys in any order, routes each to its local variable by the
 * index selectName returns, and skips unknown keys. Only once the object is closed are the three
 * checked, in the order email, locale, clientId, so the first missing one in that order is
 * reported. toJson writes them back in that same fixed order.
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
public class ForgotPasswordRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ForgotPasswordRequest>() {
  /**
   * Order here fixes the branch numbers below: email 0, locale 1, clientId 2. Reordering the names
   * without the branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "locale", "clientId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "email")

  override fun fromJson(reader: JsonReader): ForgotPasswordRequest {
    var email: String? = null
    var locale: String? = null
    var clientId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = stringAdapter.fromJson(reader) ?: throw unexpectedNull("email", "email",
            reader)
        1 -> locale = stringAdapter.fromJson(reader) ?: throw unexpectedNull("locale", "locale",
            reader)
        2 -> clientId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("clientId",
            "clientId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"locale":"en","x":1} skips x, then fails on email before locale or clientId are
    // checked.
    return ForgotPasswordRequest(
        email = email ?: throw missingProperty("email", "email", reader),
        locale = locale ?: throw missingProperty("locale", "locale", reader),
        clientId = clientId ?: throw missingProperty("clientId", "clientId", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: ForgotPasswordRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("locale")
    stringAdapter.toJson(writer, value_.locale)
    writer.name("clientId")
    stringAdapter.toJson(writer, value_.clientId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ForgotPasswordRequest)"
}
