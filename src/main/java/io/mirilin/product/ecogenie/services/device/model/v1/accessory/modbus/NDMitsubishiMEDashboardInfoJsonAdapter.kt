/*
 * Converts NDMitsubishiMEDashboardInfo to and from JSON through Moshi, with the same key handling
 * as the M8FM dashboard adapter: uuid, name and onlineStatus are required and non-null, and info
 * is optional. Values are gathered in locals while the object is scanned, and the instance is
 * built only after endObject. toJson writes the four keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardDashboardInfo
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter

/**
 * [JsonAdapter] for [NDMitsubishiMEDashboardInfo].
 *
 * @see NDMitsubishiMEDashboardInfo
 */
public class NDMitsubishiMEDashboardInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<NDMitsubishiMEDashboardInfo>() {
  /**
   * selectName returns 0 to 3 by position here (info is 3) and -1 for any other key, including a
   * model key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
      "info")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  /**
   * Declared with a nullable type so that fromJson can hand a null straight to the info local.
   */
  private val nullableInfoAdapter: JsonAdapter<NDPWDBoardDashboardInfo.Info?> =
      moshi.adapter(NDPWDBoardDashboardInfo.Info::class.java, emptySet(), "info")

  public override fun fromJson(reader: JsonReader): NDMitsubishiMEDashboardInfo {
    reader.beginObject()

    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var info: NDPWDBoardDashboardInfo.Info? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null on any of these three keys throws immediately; a duplicate key keeps its
        // last value.
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull("onlineStatus",
            "onlineStatus", reader)

        // Absent info and null info look the same afterwards: both leave info null.
        3 -> info = nullableInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys surface here; for example, an object with only uuid throws
    // missingProperty for name.
    return NDMitsubishiMEDashboardInfo(
        uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
        info = info
      )
  }

  public override fun toJson(writer: JsonWriter, value_: NDMitsubishiMEDashboardInfo?): Unit {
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
    writer.name("info")
    nullableInfoAdapter.toJson(writer, value_.info)
    writer.endObject()
  }

  /**
   * 48 is only a starting capacity; the builder grows if the text is longer.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("NDMitsubishiMEDashboardInfo").append(')') }
}
