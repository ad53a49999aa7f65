/*
 * Maps NDDCboxMA4 to a JSON object and back. fromJson accepts the keys in any order. It decodes
 * uuid and name with one shared string adapter and the other two with adapters for
 * NDDevice.OnlineStatus and RTUModbusAttrs, all fetched from Moshi once. It constructs the device
 * after endObject, where the required keys are checked. toJson emits the same keys in declaration
 * order. The model constant set by NDDCboxMA4 never appears in the JSON.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDDCboxMA4JsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NDDCboxMA4>() {
  /**
   * Names are matched against this pre-encoded list, and the index returned picks the branch
   * below, with -1 meaning no match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
      "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val attributesAdapter: JsonAdapter<RTUModbusAttrs> =
      moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

  override fun fromJson(reader: JsonReader): NDDCboxMA4 {
    reader.beginObject()
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var attributes: RTUModbusAttrs? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null for a required key is rejected, and if the key appears twice, the last value
        // wins.
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)

        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "onlineStatus", "onlineStatus", reader)

        3 -> attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "attributes", "attributes", reader)

        -1 -> {
          // Unlisted keys are dropped: skipName discards the key and skipValue its value,
          // including any nested structure.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each absent key throws here, checked uuid first, so an empty object reports uuid as missing.
    return NDDCboxMA4(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus",
            reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NDDCboxMA4?) {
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
    attributesAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }

  /**
   * A capacity of 46 against the 32 characters built: 21 + 10 + 1.
   */
  override fun toString(): kotlin.String = buildString(46) {
      append("GeneratedJsonAdapter(").append("NDDCboxMA4").append(')') }
}
