/*
 * Reads and writes NDUrVoltPH5000ED as a flat JSON object of uuid, name, onlineStatus and
 * attributes. fromJson walks the object key by key and sends each value to the String,
 * OnlineStatus or RTUModbusAttrs adapter according to its position in options. It calls the
 * constructor only after endObject, once every field has been checked for presence. toJson writes
 * the same four keys in the same order from the device's properties.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import com.squareup.moshi.JsonWriter

class NDUrVoltPH5000EDJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NDUrVoltPH5000ED>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

  /**
   * Shared by uuid and name despite its "uuid" label.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> =
      moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

  override fun fromJson(reader: JsonReader): NDUrVoltPH5000ED {
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var attributes: RTUModbusAttrs? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw
            unexpectedNull("onlineStatus", "onlineStatus", reader)
        3 -> attributes = rTUModbusAttrsAdapter.fromJson(reader) ?: throw
            unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown keys with structured
          // values do not derail the loop.
          reader.skipValue()
        }
      }
    }
    // endObject runs after the loop so the reader has moved past this object before construction.
    // For example, an object that holds uuid, name and onlineStatus but no attributes passes the
    // loop and then fails with a missing-property error for attributes.
    reader.endObject()
    return NDUrVoltPH5000ED(
        uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
        attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
    )
  }

  /**
   * Rejects null with NullPointerException; a nullable slot needs nullSafe() around this adapter.
   */
  override fun toJson(writer: JsonWriter, ed: NDUrVoltPH5000ED?) {
    if (ed == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, ed.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, ed.name)
    writer.name("onlineStatus")
    onlineStatusAdapter.toJson(writer, ed.onlineStatus)
    writer.name("attributes")
    rTUModbusAttrsAdapter.toJson(writer, ed.attributes)
    writer.endObject()
  }

  /**
   * 44 is an initial capacity hint, not a length limit.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NDUrVoltPH5000ED").append(')') }
}
