/*
 * Converts NDNittoKogyoSafalinkOne to and from a JSON object of uuid, name, onlineStatus and
 * attributes, decoding attributes as TCPModbusAttrs. fromJson walks the object once, storing each
 * recognised key in a local nullable variable and skipping the rest. It requires every key to be
 * present and non-null before it calls the constructor. toJson writes the same four keys in a
 * fixed order. The adapters for each value type are fetched from Moshi once, when the adapter is
 * built.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs

public class NDNittoKogyoSafalinkOneJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NDNittoKogyoSafalinkOne>() {
  /**
   * selectName reports a matched key by its position here, so this order must stay in step with
   * the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val tCPModbusAttrsAdapter: JsonAdapter<TCPModbusAttrs> =
      moshi.adapter(TCPModbusAttrs::class.java, emptySet(), "attributes")

  override fun toString(): String = "GeneratedJsonAdapter(NDNittoKogyoSafalinkOne)"

  override fun fromJson(reader: JsonReader): NDNittoKogyoSafalinkOne {
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var attributes: TCPModbusAttrs? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A JSON null for any of the four keys throws immediately. A duplicate key is read again and
      // the last value is kept.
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
          // The unmatched name is still unread after selectName returns -1, so it is skipped first
          // and its value second.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is reported here, after endObject. For an object missing both uuid
    // and attributes, the error names uuid because it is checked first.
    return NDNittoKogyoSafalinkOne(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus",
            reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, one: NDNittoKogyoSafalinkOne?) {
    if (one == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, one.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, one.name)
    writer.name("onlineStatus")
    onlineStatusAdapter.toJson(writer, one.onlineStatus)
    writer.name("attributes")
    tCPModbusAttrsAdapter.toJson(writer, one.attributes)
    writer.endObject()
  }
}
