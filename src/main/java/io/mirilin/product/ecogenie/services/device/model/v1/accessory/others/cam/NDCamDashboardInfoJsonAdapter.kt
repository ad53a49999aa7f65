/*
 * Converts NDCamDashboardInfo to and from JSON. fromJson reads uuid, name and onlineStatus as
 * required non-null fields and info as optional, in any key order, skipping unknown keys. It then
 * passes them to the constructor. The model is neither read nor written, because the class
 * supplies CAM itself. toJson writes the same four keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice

import com.squareup.moshi.internal.Util

class NDCamDashboardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NDCamDashboardInfo>() {
  private val options = JsonReader.Options.of("uuid", "name", "onlineStatus", "info")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter<NDDevice.OnlineStatus>(NDDevice.OnlineStatus::class.java, emptySet(),
      "onlineStatus")

  /**
   * Nullable, so that an explicit JSON null and a missing info key both produce a dashboard entry
   * without details.
   */
  private val nullableInfoAdapter: JsonAdapter<NDCamDashboardInfo.Info?> =
      moshi.adapter<NDCamDashboardInfo.Info?>(NDCamDashboardInfo.Info::class.java, emptySet(),
      "info")

  override fun toString(): String = "GeneratedJsonAdapter(NDCamDashboardInfo)"

  override fun fromJson(reader: JsonReader): NDCamDashboardInfo {
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var info: NDCamDashboardInfo.Info? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null uuid, name or onlineStatus value throws unexpectedNull at once; a missing key
        // throws missingProperty after the object is read.
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
        // No null check here: a JSON null info is kept as null.
        3 -> info = nullableInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NDCamDashboardInfo(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
        info = info
    )
  }

  override fun toJson(writer: JsonWriter, value: NDCamDashboardInfo?) {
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
    writer.name("info")
    // A null info is handed to the adapter; whether the key survives as JSON null depends on the
    // writer's serializeNulls setting.
    nullableInfoAdapter.toJson(writer, value.info)
    writer.endObject()
  }
}
