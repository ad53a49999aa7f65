/*
 * Converts NDMitsubishiM8FMDashboardInfo to and from JSON through Moshi. fromJson reads uuid, name
 * and onlineStatus as required non-null values and info as optional. It gathers them in locals
 * while scanning the object, then builds the instance after endObject. toJson writes the four keys
 * back in a fixed order. The device model is neither read nor written, since the class supplies it
 * itself.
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
 * [JsonAdapter] for [NDMitsubishiM8FMDashboardInfo].
 *
 * @see NDMitsubishiM8FMDashboardInfo
 */
public class NDMitsubishiM8FMDashboardInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<NDMitsubishiM8FMDashboardInfo>() {
  /**
   * Indices from selectName follow this order (uuid 0, name 1, onlineStatus 2, info 3) and drive
   * the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
      "info")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val nullableInfoAdapter: JsonAdapter<NDPWDBoardDashboardInfo.Info?> =
      moshi.adapter(NDPWDBoardDashboardInfo.Info::class.java, emptySet(), "info")

  public override fun fromJson(reader: JsonReader): NDMitsubishiM8FMDashboardInfo {
    reader.beginObject()

    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var info: NDPWDBoardDashboardInfo.Info? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for uuid, name or onlineStatus throws at once; a repeated key overwrites the
        // earlier value.
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull("onlineStatus",
            "onlineStatus", reader)

        // There is no unexpectedNull here: info given as JSON null, or left out, leaves info null
        // either way, and the object still builds.
        3 -> info = nullableInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the three required keys can fail here; for example, an object with just uuid and name
    // fails on onlineStatus.
    return NDMitsubishiM8FMDashboardInfo(
        uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
        info = info
      )
  }

  public override fun toJson(writer: JsonWriter, value_: NDMitsubishiM8FMDashboardInfo?): Unit {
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
   * 48 is only a starting capacity; the builder grows when the text is longer.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("NDMitsubishiM8FMDashboardInfo").append(')') }
}
