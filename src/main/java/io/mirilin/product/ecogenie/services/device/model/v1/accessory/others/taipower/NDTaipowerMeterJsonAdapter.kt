/*
 * Converts NDTaipowerMeter to and from JSON, using String, OnlineStatus and TaipowerMeterAttrs
 * adapters obtained from the Moshi instance. fromJson reads keys in any order and skips unknown
 * ones, then requires all four of uuid, name, onlineStatus and attributes. toJson writes those
 * four keys in a fixed order. The model is never read or written, because the NDTaipowerMeter
 * constructor sets it.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TaipowerMeterAttrs

class NDTaipowerMeterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NDTaipowerMeter>() {
  /**
   * selectName indexes follow this order, so the when branches in fromJson must change along with
   * it.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  /**
   * Unlike info in the dashboard adapter, attributes is required, so this adapter is typed
   * non-null and fromJson rejects a null result.
   */
  private val taipowerMeterAttrsAdapter: JsonAdapter<TaipowerMeterAttrs> =
      moshi.adapter(TaipowerMeterAttrs::class.java, emptySet(), "attributes")

  override fun fromJson(reader: JsonReader): NDTaipowerMeter {
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var attributes: TaipowerMeterAttrs? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uuid = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("uuid", "uuid", reader)
        1 -> name = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("name", "name", reader)
        2 -> onlineStatus = onlineStatusAdapter.fromJson(reader)
            ?: throw unexpectedNull("onlineStatus", "onlineStatus", reader)
        // An explicit "attributes": null fails here at once, before the missing-property check
        // below.
        3 -> attributes = taipowerMeterAttrsAdapter.fromJson(reader)
            ?: throw unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are caught only after endObject, in argument order: an object holding just uuid
    // and name fails on onlineStatus.
    return NDTaipowerMeter(
        uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
        attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, meter: NDTaipowerMeter?) {
    // Rejects a null meter; wrap with nullSafe() to write null.
    if (meter == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, meter.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, meter.name)
    writer.name("onlineStatus")
    onlineStatusAdapter.toJson(writer, meter.onlineStatus)
    writer.name("attributes")
    taipowerMeterAttrsAdapter.toJson(writer, meter.attributes)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NDTaipowerMeter)"
}
