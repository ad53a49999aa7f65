/*
 * Converts NDMitsubishiM8FMSeries to and from JSON through Moshi, with all four keys required and
 * non-null. fromJson scans the object once, routes each recognised key to its delegate adapter,
 * and checks for absent keys only after endObject. toJson emits uuid, name, onlineStatus and
 * attributes in that order. The model set by the class constructor is not part of the JSON, so an
 * incoming model key is skipped as unknown.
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
 * [JsonAdapter] for [NDMitsubishiM8FMSeries].
 *
 * @see NDMitsubishiM8FMSeries
 */
public class NDMitsubishiM8FMSeriesJsonAdapter(moshi: Moshi) : JsonAdapter<NDMitsubishiM8FMSeries>()
    {
  /**
   * Order matters: the index from selectName (0 to 3) picks the when branch, and -1 marks a key
   * outside this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
      "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> =
      moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

  public override fun fromJson(reader: JsonReader): NDMitsubishiM8FMSeries {
    reader.beginObject()

    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var attributes: RTUModbusAttrs? = null

    // hasNext turns false at the closing brace, so the keys may arrive in any order.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull("onlineStatus",
            "onlineStatus", reader)

        // A JSON null here throws at once through unexpectedNull instead of leaving attributes
        // unset.
        3 -> attributes = rTUModbusAttrsAdapter.fromJson(reader) ?: throw unexpectedNull("attributes",
            "attributes", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each elvis throws missingProperty for an absent required key, checked in the order uuid,
    // name, onlineStatus, attributes, so only the first absent one is reported.
    return NDMitsubishiM8FMSeries(
        uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
        attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: NDMitsubishiM8FMSeries?): Unit {
    // Null is refused here; callers that wrap this adapter with nullSafe handle null before this
    // point.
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
   * 46 is a starting capacity; the text is 21 + 22 + 1 = 44 characters.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("NDMitsubishiM8FMSeries").append(')') }
}
