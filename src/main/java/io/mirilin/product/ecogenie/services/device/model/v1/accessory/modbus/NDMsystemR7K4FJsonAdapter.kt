/*
 * Converts NDMsystemR7K4F to and from a JSON object of uuid, name, onlineStatus and attributes,
 * where attributes are TCPModbusAttrs. While reading, each recognised key fills a local nullable
 * variable, and an explicit JSON null fails at once. Unrecognised keys are skipped. After the
 * closing brace, any key that never appeared fails, and otherwise the constructor runs. Writing
 * emits the four keys in a fixed order, using adapters fetched from Moshi once at construction.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs

public class NDMsystemR7K4FJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NDMsystemR7K4F>() {
  /**
   * The branch numbers in fromJson are positions in this list, so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val tCPModbusAttrsAdapter: JsonAdapter<TCPModbusAttrs> =
      moshi.adapter(TCPModbusAttrs::class.java, emptySet(), "attributes")

  override fun toString(): String = "GeneratedJsonAdapter(NDMsystemR7K4F)"

  override fun fromJson(reader: JsonReader): NDMsystemR7K4F {
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var attributes: TCPModbusAttrs? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Each key may appear in any order. If a key repeats, its later value replaces the earlier
      // one.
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
            attributes = tCPModbusAttrsAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // A -1 result does not consume the name, so skipName has to run before skipValue or the
          // reader would be out of step.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with only uuid and name ends the loop normally and then throws the
    // missing-property error for onlineStatus, the first absent key checked.
    return NDMsystemR7K4F(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus",
            reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, r7k4f: NDMsystemR7K4F?) {
    if (r7k4f == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, r7k4f.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, r7k4f.name)
    writer.name("onlineStatus")
    onlineStatusAdapter.toJson(writer, r7k4f.onlineStatus)
    writer.name("attributes")
    tCPModbusAttrsAdapter.toJson(writer, r7k4f.attributes)
    writer.endObject()
  }
}
