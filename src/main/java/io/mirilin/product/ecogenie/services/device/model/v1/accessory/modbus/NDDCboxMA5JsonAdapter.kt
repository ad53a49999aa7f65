/*
 * Reads and writes NDDCboxMA5 as JSON through Moshi. The constructor resolves the delegate
 * adapters once. fromJson then consumes one object, stores each recognised key's decoded value in
 * a local and discards the rest. It passes the four values to the NDDCboxMA5 constructor and fails
 * on any that is null or absent. toJson is the inverse, producing uuid, name, onlineStatus and
 * attributes in that order and nothing else.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDDCboxMA5JsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NDDCboxMA5>() {
  /**
   * The key order fixes the selectName results: uuid 0, name 1, onlineStatus 2, attributes 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
      "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val attributesAdapter: JsonAdapter<RTUModbusAttrs> =
      moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

  override fun fromJson(reader: JsonReader): NDDCboxMA5 {
    reader.beginObject()
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var attributes: RTUModbusAttrs? = null

    // An empty object {} leaves this loop at once and reaches the constructor with all four locals
    // null, failing on uuid.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)

        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "onlineStatus", "onlineStatus", reader)

        // The attributes value is decoded entirely by the RTUModbusAttrs adapter, and only a null
        // result is checked here.
        3 -> attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "attributes", "attributes", reader)

        -1 -> {
          // Consuming both the name and the value keeps the reader positioned at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NDDCboxMA5(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus",
            reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NDDCboxMA5?) {
    // This adapter never writes a JSON null, so wrap it with nullSafe() wherever null devices can
    // occur.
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
   * A capacity of 46 leaves room for the 32 characters appended.
   */
  override fun toString(): kotlin.String = buildString(46) {
      append("GeneratedJsonAdapter(").append("NDDCboxMA5").append(')') }
}
