/*
 * Reads and writes NDFenravioSC5001 devices as JSON objects with four required fields: uuid, name,
 * onlineStatus and attributes. fromJson accepts the keys in any order and skips unknown names. It
 * stores each field in a nullable local and builds the device only after the closing brace. toJson
 * writes the same four names in a fixed order. Nested types are handled by adapters fetched once
 * from the supplied Moshi instance.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs

import com.squareup.moshi.internal.Util

class NDFenravioSC5001JsonAdapter(moshi: Moshi) : JsonAdapter<NDFenravioSC5001>() {
  /**
   * The index of each name here is its branch number in fromJson, so reordering this list would
   * send values to the wrong fields.
   */
  private val options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

  /**
   * Shared by uuid and name; the trailing string only labels the property in error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter<NDDevice.OnlineStatus>(NDDevice.OnlineStatus::class.java, emptySet(),
      "onlineStatus")

  private val tCPModbusAttrsAdapter: JsonAdapter<TCPModbusAttrs> =
      moshi.adapter<TCPModbusAttrs>(TCPModbusAttrs::class.java, emptySet(), "attributes")

  override fun toString(): String = "GeneratedJsonAdapter(NDFenravioSC5001)"

  override fun fromJson(reader: JsonReader): NDFenravioSC5001 {
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var attributes: TCPModbusAttrs? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull, while an absent key is caught
        // later with missingProperty.
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
        3 -> attributes = tCPModbusAttrsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested objects or arrays, so the
          // loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NDFenravioSC5001(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NDFenravioSC5001?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("onlineStatus")
    onlineStatusAdapter.toJson(writer, value.onlineStatus)
    writer.name("attributes")
    tCPModbusAttrsAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }
}
