/*
 * Converts NDT2MSSmaMeTypeSM to and from a JSON object with the keys uuid, name, onlineStatus and
 * attributes, using the String, OnlineStatus and RTUModbusAttrs adapters from the supplied Moshi.
 * fromJson holds each value in a nullable local until the object closes, so the keys may arrive in
 * any order, and then builds the device. The NDT2MSSmaMeTypeSM constructor fixes the device model,
 * so no model key is read or written. All four fields are required.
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

class NDT2MSSmaMeTypeSMJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NDT2MSSmaMeTypeSM>() {
  /**
   * The positions here are the indices matched in the when of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> =
      moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

  override fun fromJson(reader: JsonReader): NDT2MSSmaMeTypeSM {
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
        // A key that is present but null fails here with an unexpected-null error, before the
        // missing-key check that follows endObject.
        3 -> attributes = rTUModbusAttrsAdapter.fromJson(reader) ?: throw
            unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NDT2MSSmaMeTypeSM(
        uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
        attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
    )
  }

  /**
   * Writes exactly four keys in a fixed order; a null device throws NullPointerException, so
   * nullable targets need this adapter wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, sm: NDT2MSSmaMeTypeSM?) {
    if (sm == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, sm.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, sm.name)
    writer.name("onlineStatus")
    onlineStatusAdapter.toJson(writer, sm.onlineStatus)
    writer.name("attributes")
    rTUModbusAttrsAdapter.toJson(writer, sm.attributes)
    writer.endObject()
  }

  /**
   * The 35 passed to buildString is only an initial capacity; the builder grows to fit the
   * 39-character label.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("NDT2MSSmaMeTypeSM").append(')') }
}
