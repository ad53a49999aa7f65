/*
 * Converts NDStgBatteryDashboardInfo to and from JSON with Moshi. Reading takes uuid, name,
 * onlineStatus and info, skips any other key, and requires the first three; info may be absent or
 * null. The model is not read because the constructor fixes it. Writing emits the same four
 * members and leaves out the model. Info's own conversion is left to whatever adapter the Moshi
 * instance supplies for it.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice

class NDStgBatteryDashboardInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NDStgBatteryDashboardInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
      "info")

  /**
   * One non-null String adapter serves both uuid and name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val nullableInfoAdapter: JsonAdapter<NDStgBatteryDashboardInfo.Info?> =
      moshi.adapter(NDStgBatteryDashboardInfo.Info::class.java, emptySet(), "info")

  override fun toString(): String = "GeneratedJsonAdapter(NDStgBatteryDashboardInfo)"

  override fun fromJson(reader: JsonReader): NDStgBatteryDashboardInfo {
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var info: NDStgBatteryDashboardInfo.Info? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws unexpectedNull here, while an absent key throws missingProperty
        // when the object is built.
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onlineStatus",
            "onlineStatus", reader)
        // Unlike the other members, an explicit null is accepted here and leaves info null.
        3 -> info = nullableInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor has no defaultable parameters, so it is called directly and no mask is kept.
    return NDStgBatteryDashboardInfo(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus",
            reader),
        info = info
    )
  }

  override fun toJson(writer: JsonWriter, value: NDStgBatteryDashboardInfo?) {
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
    // A null info is passed to the nullable adapter rather than rejected.
    nullableInfoAdapter.toJson(writer, value.info)
    writer.endObject()
  }
}
