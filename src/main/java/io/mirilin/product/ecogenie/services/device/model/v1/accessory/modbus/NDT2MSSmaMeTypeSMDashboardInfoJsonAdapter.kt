/*
 * Converts NDT2MSSmaMeTypeSMDashboardInfo to and from a JSON object with the keys uuid, name,
 * onlineStatus and info. fromJson collects the values in locals while walking the object and skips
 * unknown keys, then calls the constructor after endObject. toJson writes the keys in the same
 * order. uuid, name and onlineStatus are required and must be non-null, while info is optional: an
 * absent key and a null value both give a null info.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardDashboardInfo
import com.squareup.moshi.JsonWriter

class NDT2MSSmaMeTypeSMDashboardInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NDT2MSSmaMeTypeSMDashboardInfo>() {
  /**
   * The branch indices in fromJson follow this order, with info at index 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "info")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  /**
   * Unlike the other fields, this adapter's result is stored without a null check.
   */
  private val nullableInfoAdapter: JsonAdapter<NDPWDBoardDashboardInfo.Info?> =
      moshi.adapter(NDPWDBoardDashboardInfo.Info::class.java, emptySet(), "info")

  override fun fromJson(reader: JsonReader): NDT2MSSmaMeTypeSMDashboardInfo {
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var info: NDPWDBoardDashboardInfo.Info? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw
            unexpectedNull("onlineStatus", "onlineStatus", reader)
        // No throw here: {"info": null} and a missing info key both leave info null, and a later
        // duplicate key replaces an earlier value.
        3 -> info = nullableInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required field still null here raises a missing-property JsonDataException that names
    // it; info passes through unchanged.
    return NDT2MSSmaMeTypeSMDashboardInfo(
        uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
        info = info
    )
  }

  override fun toJson(writer: JsonWriter, info: NDT2MSSmaMeTypeSMDashboardInfo?) {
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
    // A null info is written through this adapter as a JSON null; whether the key stays in the
    // output depends on the writer's serializeNulls setting.
    nullableInfoAdapter.toJson(writer, info.info)
    writer.endObject()
  }

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("NDT2MSSmaMeTypeSMDashboardInfo").append(')') }
}
