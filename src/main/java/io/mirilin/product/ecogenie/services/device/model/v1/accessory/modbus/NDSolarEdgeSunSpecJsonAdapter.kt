/*
 * Reads and writes NDSolarEdgeSunSpec as a JSON object with the keys uuid, name, onlineStatus and
 * attributes. Each value is passed to an adapter taken from the Moshi instance given to the
 * constructor. fromJson walks the object once, matching each key by its position in options and
 * holding the value in a local until the object ends; only then does it build the instance. toJson
 * writes the four keys in that same order. Unknown keys are skipped, and all four values must be
 * present and non-null.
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

class NDSolarEdgeSunSpecJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NDSolarEdgeSunSpec>() {
  /**
   * The when branches in fromJson depend on this order: index 0 is uuid, 1 is name, 2 is
   * onlineStatus and 3 is attributes. Reordering these strings without changing the branches sends
   * values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

  /**
   * One String adapter serves both uuid and name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> =
      moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

  override fun fromJson(reader: JsonReader): NDSolarEdgeSunSpec {
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var attributes: RTUModbusAttrs? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index, or -1 for any other key; a key seen twice
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once with a JsonDataException naming the field, while a
        // missing key is caught only after endObject.
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw
            unexpectedNull("onlineStatus", "onlineStatus", reader)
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
    return NDSolarEdgeSunSpec(
        uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
        attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
    )
  }

  /**
   * Always writes all four keys; a null value cannot be written here, so nullable targets need
   * nullSafe() around this adapter.
   */
  override fun toJson(writer: JsonWriter, spec: NDSolarEdgeSunSpec?) {
    if (spec == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, spec.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, spec.name)
    writer.name("onlineStatus")
    onlineStatusAdapter.toJson(writer, spec.onlineStatus)
    writer.name("attributes")
    rTUModbusAttrsAdapter.toJson(writer, spec.attributes)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NDSolarEdgeSunSpec").append(')') }
}
