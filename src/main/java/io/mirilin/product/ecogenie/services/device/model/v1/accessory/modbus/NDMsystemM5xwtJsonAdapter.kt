/*
 * Converts NDMsystemM5xwt to and from a JSON object with uuid, name, onlineStatus and attributes.
 * All four are required and none may be JSON null. fromJson collects each known key into a local
 * nullable variable and skips unknown keys. It checks for absent keys only after the closing
 * brace, then calls the constructor. toJson writes the four keys in a fixed order. The per-type
 * adapters are fetched from Moshi once, at construction, and attributes are read and written as
 * RTUModbusAttrs.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs

public class NDMsystemM5xwtJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NDMsystemM5xwt>() {
  /**
   * selectName returns the index of a matched key in this list, so its order must match the
   * numbered branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> =
      moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

  override fun toString(): String = "GeneratedJsonAdapter(NDMsystemM5xwt)"

  override fun fromJson(reader: JsonReader): NDMsystemM5xwt {
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var attributes: RTUModbusAttrs? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, a name given as null throws at branch 1 before the object is finished. Two
      // uuid entries are both read, and the second one is kept.
      when (reader.selectName(options)) {
        0 ->
            uuid = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("uuid", "uuid", reader)
        1 ->
            name = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("name", "name", reader)
        2 ->
            onlineStatus = onlineStatusAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
        3 ->
            attributes = rTUModbusAttrsAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the entire unknown value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are checked in argument order, so an object lacking both name and attributes
    // fails on name first.
    return NDMsystemM5xwt(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus",
            reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, m5xwt: NDMsystemM5xwt?) {
    if (m5xwt == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, m5xwt.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, m5xwt.name)
    writer.name("onlineStatus")
    onlineStatusAdapter.toJson(writer, m5xwt.onlineStatus)
    writer.name("attributes")
    rTUModbusAttrsAdapter.toJson(writer, m5xwt.attributes)
    writer.endObject()
  }
}
