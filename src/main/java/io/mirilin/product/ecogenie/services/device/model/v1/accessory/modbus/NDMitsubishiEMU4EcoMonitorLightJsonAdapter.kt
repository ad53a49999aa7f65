/*
 * Converts NDMitsubishiEMU4EcoMonitorLight to and from JSON through Moshi. fromJson matches each
 * key against options and decodes its value with one of three delegate adapters fetched at
 * construction. It keeps the results in locals until the object closes, so a missing key is only
 * caught at the end. toJson writes the same four keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter

/**
 * [JsonAdapter] for [NDMitsubishiEMU4EcoMonitorLight].
 *
 * @see NDMitsubishiEMU4EcoMonitorLight
 */
public class NDMitsubishiEMU4EcoMonitorLightJsonAdapter(moshi: Moshi) :
    JsonAdapter<NDMitsubishiEMU4EcoMonitorLight>() {
  /**
   * selectName returns a key's index in this list (uuid 0, name 1, onlineStatus 2, attributes 3),
   * so this order must match the when branches in fromJson; any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
      "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> =
      moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

  public override fun fromJson(reader: JsonReader): NDMitsubishiEMU4EcoMonitorLight {
    reader.beginObject()

    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var attributes: RTUModbusAttrs? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any of the four keys throws at once through unexpectedNull; a repeated
        // key just overwrites the earlier value.
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull("onlineStatus",
            "onlineStatus", reader)

        3 -> attributes = rTUModbusAttrsAdapter.fromJson(reader) ?: throw unexpectedNull("attributes",
            "attributes", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown keys of any shape are
          // passed over.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with uuid, name and onlineStatus but no attributes key is read to the end and then
    // fails here through missingProperty.
    return NDMitsubishiEMU4EcoMonitorLight(
        uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
        attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: NDMitsubishiEMU4EcoMonitorLight?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("onlineStatus")
    onlineStatusAdapter.toJson(writer, value_.onlineStatus)
    writer.name("attributes")
    rTUModbusAttrsAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }

  /**
   * 59 is only a starting capacity; the text is 21 + 31 + 1 = 53 characters, so it fits.
   */
  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("NDMitsubishiEMU4EcoMonitorLight").append(')') }
}
