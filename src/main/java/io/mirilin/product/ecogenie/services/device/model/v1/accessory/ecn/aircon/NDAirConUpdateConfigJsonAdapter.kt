/*
 * Converts NDAirConUpdateConfig to and from JSON with Moshi. Reading walks the object once, keeps
 * only the "name" member, skips every other key, and then builds the config from that value.
 * hostUuid is neither read nor written, so a decoded instance carries the constructor's default
 * for it. Writing emits an object with "name" as its only member.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class NDAirConUpdateConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NDAirConUpdateConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<NDAirConUpdateConfig>? = null

  override fun toString(): String = "GeneratedJsonAdapter(NDAirConUpdateConfig)"

  override fun fromJson(reader: JsonReader): NDAirConUpdateConfig {
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "name" and -1 for any other key. When "name" repeats, the last
      // occurrence wins, so {"name":"A","name":null} ends with null and fails below.
      when (reader.selectName(options)) {
        // A JSON null is accepted here, but the check below rejects it.
        0 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent or null "name" is reported as a JSON data error instead of building an instance.
    return NDAirConUpdateConfig(
        name = name ?: throw JsonDataException("Required value 'name' missing or null at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: NDAirConUpdateConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
