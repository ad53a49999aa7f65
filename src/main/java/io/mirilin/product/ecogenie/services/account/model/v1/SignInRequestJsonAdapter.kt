/*
 * Converts SignInRequest to and from a JSON object with four required string keys: email,
 * password, clientId and appUuid. One shared string adapter reads every field. While looping over
 * the names, each value goes into a nullable local, and all four are checked only once the object
 * closes. Writing emits the keys in the same fixed order.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class SignInRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignInRequest>() {
    /**
     * Each name's position here is the branch number in fromJson, so reordering these names means
     * renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password", "clientId",
        "appUuid")

    /**
     * One string adapter is reused for all four fields, since they share the same type and carry
     * no qualifiers.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "email")

    public override fun fromJson(reader: JsonReader): SignInRequest {
      var email: String? = null
      var password: String? = null
      var clientId: String? = null
      var appUuid: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        // Example: {"email":"a","pw":"b"} sets email, skips pw through the -1 branch, then fails
        // below because password is missing.
        when (reader.selectName(options)) {
          0 -> email = stringAdapter.fromJson(reader) ?: throw unexpectedNull("email", "email",
              reader)
          1 -> password = stringAdapter.fromJson(reader) ?: throw unexpectedNull("password",
              "password", reader)
          2 -> clientId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("clientId",
              "clientId", reader)
          3 -> appUuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("appUuid",
              "appUuid", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Checks run in this order, so when several keys are absent the error names the first one in
      // the list, starting with email.
      return SignInRequest(
          email = email ?: throw missingProperty("email", "email", reader),
          password = password ?: throw missingProperty("password", "password", reader),
          clientId = clientId ?: throw missingProperty("clientId", "clientId", reader),
          appUuid = appUuid ?: throw missingProperty("appUuid", "appUuid", reader)
      )
    }

    public override fun toJson(writer: JsonWriter, value: SignInRequest?): Unit {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("email")
      stringAdapter.toJson(writer, value.email)
      writer.name("password")
      stringAdapter.toJson(writer, value.password)
      writer.name("clientId")
      stringAdapter.toJson(writer, value.clientId)
      writer.name("appUuid")
      stringAdapter.toJson(writer, value.appUuid)
      writer.endObject()
    }

    public override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("SignInRequest").append(')') }
}
