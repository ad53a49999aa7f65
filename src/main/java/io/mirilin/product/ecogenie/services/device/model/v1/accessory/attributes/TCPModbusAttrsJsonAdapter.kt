/*
 * Converts TCPModbusAttrs to and from a JSON object whose single required key, setting, holds a
 * nested Settings object. Parsing of that nested object is handed to the adapter that Moshi
 * resolves for Settings.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TCPModbusAttrsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TCPModbusAttrs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("setting")

  /**
   * Resolved once from the Moshi instance passed in, then reused for every read and write.
   */
  private val settingsAdapter: JsonAdapter<TCPModbusAttrs.Settings> =
      moshi.adapter(TCPModbusAttrs.Settings::class.java, emptySet(), "setting")

  override fun fromJson(reader: JsonReader): TCPModbusAttrs {
    reader.beginObject()
    var settings: TCPModbusAttrs.Settings? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws, and any error inside the nested object propagates out of
        // settingsAdapter.
        0 -> settings = settingsAdapter.fromJson(reader) ?: throw unexpectedNull("setting",
            "setting", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws when the setting key never appeared; unknown keys were skipped along the way.
    return TCPModbusAttrs(setting = settings ?: throw missingProperty("setting", "setting",
        reader))
  }

  override fun toJson(writer: JsonWriter, value: TCPModbusAttrs?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("setting")
    // transport is not written, so a round trip depends on the class's fixed TCP value.
    settingsAdapter.toJson(writer, value.setting)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TCPModbusAttrs)"
}
