/*
 * Turns NDDeltaMSeries into a JSON object and back. Decoding tolerates any key order and unknown
 * keys. It delegates each of the four known values to an adapter obtained from Moshi when this
 * adapter is built, and requires all four to be present and non-null before constructing the
 * device. Encoding writes the same four keys in a fixed order. Because the model is a constant of
 * NDDeltaMSeries, it is not part of the JSON.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDDeltaMSeriesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NDDeltaMSeries>() {
  /**
   * Each when branch in fromJson matches a position in this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
      "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val attributesAdapter: JsonAdapter<RTUModbusAttrs> =
      moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

  override fun fromJson(reader: JsonReader): NDDeltaMSeries {
    reader.beginObject()
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var attributes: RTUModbusAttrs? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both a null and an absent uuid fail, but at different points: a null fails here, an
        // absent key after endObject.
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)

        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "onlineStatus", "onlineStatus", reader)

        3 -> attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "attributes", "attributes", reader)

        -1 -> {
          // Any other key is discarded together with its value rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The order of these checks decides which missing key is reported first.
    return NDDeltaMSeries(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus",
            reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NDDeltaMSeries?) {
    // Passing null throws, so callers handling optional devices must use nullSafe().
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
   * Capacity 48 exceeds the 36 characters built here: 21 for the prefix, 14 for the name and 1 for
   * the parenthesis.
   */
  override fun toString(): kotlin.String = buildString(48) {
      append("GeneratedJsonAdapter(").append("NDDeltaMSeries").append(')') }
}
