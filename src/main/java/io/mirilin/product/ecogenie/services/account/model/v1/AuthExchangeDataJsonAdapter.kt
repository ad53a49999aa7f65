/*
 * Converts AuthExchangeData to and from a JSON object keyed type, token and appUuid. fromJson
 * reads the keys in any order and routes each one by its options index into a nullable local,
 * using one shared string adapter. It builds the object only after endObject. A JSON null for any
 * known key fails at once with unexpectedNull, while a key that never appears fails afterwards
 * with missingProperty. toJson writes the three keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class AuthExchangeDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthExchangeData>() {
  /**
   * The index of each name here selects the when branch below: type is 0, token 1 and appUuid 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "token", "appUuid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  override fun toString(): String = "GeneratedJsonAdapter(${"AuthExchangeData"})"

  override fun fromJson(reader: JsonReader): AuthExchangeData {
    var type: String? = null
    var token: String? = null
    var appUuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
            reader)
        1 -> token = stringAdapter.fromJson(reader) ?: throw unexpectedNull("token", "token",
            reader)
        2 -> appUuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("appUuid",
            "appUuid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps its last value, because each branch simply overwrites its local.
    return AuthExchangeData(
      type = type ?: throw missingProperty("type", "type", reader),
      token = token ?: throw missingProperty("token", "token", reader),
      appUuid = appUuid ?: throw missingProperty("appUuid", "appUuid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AuthExchangeData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("appUuid")
    stringAdapter.toJson(writer, value.appUuid)
    writer.endObject()
  }
}
