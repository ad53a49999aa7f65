/*
 * Reads and writes an NDInstantaneousWaterHeater as a JSON object with uuid, name, onlineStatus
 * and attributes, using one Moshi adapter per property type. fromJson collects each key into a
 * local and builds the object only after the closing brace. toJson writes the same four keys in a
 * fixed order. All four properties are required and non-null in both directions.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.instantaneouswaterheater

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import com.squareup.moshi.internal.Util

// ktlint-disable filename
class NDInstantaneousWaterHeaterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NDInstantaneousWaterHeater>() {
  /**
   * Key order here must match the when branches in fromJson, since selectName returns the index of
   * the matching key, or -1 for a key not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "uuid",
    "name",
    "onlineStatus",
    "attributes"
  )

  /**
   * Serves both uuid and name; the label given to moshi.adapter only names the property in lookup
   * errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val ecnDeviceAttrsAdapter: JsonAdapter<EcnDeviceAttrs> =
      moshi.adapter(EcnDeviceAttrs::class.java, emptySet(), "attributes")

  override fun fromJson(reader: JsonReader): NDInstantaneousWaterHeater {
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var attributes: EcnDeviceAttrs? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A later duplicate key overwrites an earlier one, and an explicit JSON null throws
        // unexpectedNull instead of leaving the local unset.
        0 -> {
          // uuid
          uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
              reader)
        }
        1 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        2 -> {
          // onlineStatus
          onlineStatus = onlineStatusAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
        }
        3 -> {
          // attributes
          attributes = ecnDeviceAttrsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("attributes", "attributes", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so the name and then its value are both
          // skipped to keep the reader aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the input leaves its local null, which throws missingProperty here; JSON
    // holding only uuid and name fails on onlineStatus, the first missing argument.
    return NDInstantaneousWaterHeater(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus",
            "onlineStatus", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NDInstantaneousWaterHeater?) {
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
    ecnDeviceAttrsAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }

  /**
   * 51 is only the builder's starting capacity; the 48-character result fits within it.
   */
  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("NDInstantaneousWaterHeater").append(')')
  }
}
