/*
 * Converts TCPModbusAttrs.Settings to and from a flat JSON object of five required string keys.
 * fromJson fills one nullable local per key as names match and skips unknown keys. It builds
 * Settings only after the object ends, and only when all five locals are set. toJson writes the
 * five keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TCPModbusAttrs_SettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TCPModbusAttrs.Settings>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("ipAddress", "port", "modbusId", "brand", "modelNumber")

  /**
   * This one String adapter serves all five fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ipAddress")

  override fun fromJson(reader: JsonReader): TCPModbusAttrs.Settings {
    reader.beginObject()
    var ipAddress: String? = null
    var port: String? = null
    var modbusId: String? = null
    var brand: String? = null
    var modelNumber: String? = null
    while (reader.hasNext()) {
      // Each key maps to its index in options. An explicit null for any key throws immediately,
      // and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> ipAddress = stringAdapter.fromJson(reader) ?: throw unexpectedNull("ipAddress",
            "ipAddress", reader)
        1 -> port = stringAdapter.fromJson(reader) ?: throw unexpectedNull("port", "port",
            reader)
        2 -> modbusId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("modbusId",
            "modbusId", reader)
        3 -> brand = stringAdapter.fromJson(reader) ?: throw unexpectedNull("brand", "brand",
            reader)
        4 -> modelNumber = stringAdapter.fromJson(reader) ?: throw unexpectedNull("modelNumber",
            "modelNumber", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is consumed together with its value, so a nested object or array under
          // it is skipped whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in order, so the error names the first absent key. For example, if
    // port and brand are both missing, the error reports port.
    return TCPModbusAttrs.Settings(
      ipAddress = ipAddress ?: throw missingProperty("ipAddress", "ipAddress",
          reader), port = port ?: throw missingProperty("port", "port", reader), modbusId =
        modbusId ?: throw missingProperty("modbusId", "modbusId", reader), brand = brand
        ?: throw missingProperty("brand", "brand", reader), modelNumber = modelNumber ?: throw
          missingProperty("modelNumber", "modelNumber", reader))
  }

  override fun toJson(writer: JsonWriter, value: TCPModbusAttrs.Settings?) {
    // Null is rejected rather than written; a caller that needs JSON null wraps the adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ipAddress")
    stringAdapter.toJson(writer, value.ipAddress)
    writer.name("port")
    stringAdapter.toJson(writer, value.port)
    writer.name("modbusId")
    stringAdapter.toJson(writer, value.modbusId)
    writer.name("brand")
    stringAdapter.toJson(writer, value.brand)
    writer.name("modelNumber")
    stringAdapter.toJson(writer, value.modelNumber)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TCPModbusAttrs.Settings)"
}
