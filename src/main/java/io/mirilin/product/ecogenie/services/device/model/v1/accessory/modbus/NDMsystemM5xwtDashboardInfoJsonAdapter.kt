/*
 * Converts NDMsystemM5xwtDashboardInfo to and from a JSON object with uuid, name, onlineStatus and
 * info keys. fromJson gathers known keys into local nullable variables, skips any others, and
 * builds the object after the closing brace. toJson writes the four keys in the same fixed order.
 * Unlike uuid, name and onlineStatus, info may be null or absent, and its type is the Info class
 * nested in NDPWDBoardDashboardInfo.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardDashboardInfo

public class NDMsystemM5xwtDashboardInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NDMsystemM5xwtDashboardInfo>() {
  /**
   * Indices from selectName follow this list, so reordering it means reordering the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "info")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  /**
   * Declared nullable so that a JSON null for info is accepted instead of raising an
   * unexpected-null error.
   */
  private val nullableInfoAdapter: JsonAdapter<NDPWDBoardDashboardInfo.Info?> =
      moshi.adapter(NDPWDBoardDashboardInfo.Info::class.java, emptySet(), "info")

  override fun toString(): String = "GeneratedJsonAdapter(NDMsystemM5xwtDashboardInfo)"

  override fun fromJson(reader: JsonReader): NDMsystemM5xwtDashboardInfo {
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var info: NDPWDBoardDashboardInfo.Info? = null
    reader.beginObject()
    while (reader.hasNext()) {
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
        // There is no null check here. An explicit null and a missing info key both leave info
        // null, and a repeated key keeps its last value.
        3 -> info = nullableInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the three required keys are checked for absence; info is passed through as read.
    return NDMsystemM5xwtDashboardInfo(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus",
            reader),
        info = info
    )
  }

  override fun toJson(writer: JsonWriter, info: NDMsystemM5xwtDashboardInfo?) {
    if (info == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, info.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, info.name)
    writer.name("onlineStatus")
    onlineStatusAdapter.toJson(writer, info.onlineStatus)
    writer.name("info")
    nullableInfoAdapter.toJson(writer, info.info)
    writer.endObject()
  }
}
