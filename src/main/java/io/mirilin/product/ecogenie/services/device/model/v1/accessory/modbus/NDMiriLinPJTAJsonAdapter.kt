/*
 * Converts NDMiriLinPJTA to and from its JSON object form through Moshi's streaming reader and
 * writer. fromJson reads each known key into a local nullable variable. Only after the closing
 * brace does it check that all four keys arrived, and then it calls the constructor. toJson writes
 * the same four keys in a fixed order. The three per-type adapters come from the Moshi instance
 * once, at construction, and both directions reuse them.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs

/**
 * Maps NDMiriLinPJTA to a JSON object of uuid, name, onlineStatus and attributes. All keys are
 * required and non-null, and attributes are decoded as RTUModbusAttrs.
 */
public class NDMiriLinPJTAJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NDMiriLinPJTA>() {
  /**
   * selectName returns the position of a matched key in this list, so the order here must match
   * the numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

  /**
   * One adapter serves both uuid and name; the "uuid" argument only labels lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> =
      moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

  override fun toString(): String = "GeneratedJsonAdapter(NDMiriLinPJTA)"

  override fun fromJson(reader: JsonReader): NDMiriLinPJTA {
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var attributes: RTUModbusAttrs? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and the later value wins. A key given as JSON null throws at
      // once, before the rest of the object is read.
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
          // After a -1 result the unmatched name is still pending, so skipName must come first.
          // skipValue then drops the whole value, nested objects and arrays included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key is caught only here. For example, an object with uuid, name and onlineStatus
    // but no attributes reads without error and then throws for attributes.
    return NDMiriLinPJTA(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus",
            reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, pjta: NDMiriLinPJTA?) {
    if (pjta == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, pjta.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, pjta.name)
    writer.name("onlineStatus")
    onlineStatusAdapter.toJson(writer, pjta.onlineStatus)
    writer.name("attributes")
    rTUModbusAttrsAdapter.toJson(writer, pjta.attributes)
    writer.endObject()
  }
}
