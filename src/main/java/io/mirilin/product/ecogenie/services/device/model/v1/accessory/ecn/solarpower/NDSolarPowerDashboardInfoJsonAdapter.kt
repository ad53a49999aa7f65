/*
 * Converts NDSolarPowerDashboardInfo to and from a JSON object with uuid, name, onlineStatus and
 * info, sharing one String adapter for uuid and name. The model is not part of the JSON, since the
 * class fixes it. fromJson collects fields in any order, skipping unknown keys, and checks the
 * three required ones only after the object closes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice

import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EnumEntryName", "RedundantVisibilityModifier", "UnusedImport")
public class NDSolarPowerDashboardInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<NDSolarPowerDashboardInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "info")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val nullableInfoAdapter: JsonAdapter<NDSolarPowerDashboardInfo.Info?> =
      moshi.adapter(NDSolarPowerDashboardInfo.Info::class.java, emptySet(), "info")

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("NDSolarPowerDashboardInfo").append(')') }

  public override fun fromJson(reader: JsonReader): NDSolarPowerDashboardInfo {
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var info: NDSolarPowerDashboardInfo.Info? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> onlineStatus = onlineStatusAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
        // info is the only field allowed to be null: an explicit null or a missing key both leave
        // it null, and a present object is parsed by the Info adapter.
        3 -> info = nullableInfoAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // uuid, name and onlineStatus throw unexpectedNull when sent as null and missingProperty when
    // absent; for example {"uuid":"u","name":"n"} fails on onlineStatus.
    return NDSolarPowerDashboardInfo(
      uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
      name = name ?: throw Util.missingProperty("name", "name", reader),
      onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
      info = info
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NDSolarPowerDashboardInfo?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("onlineStatus")
    onlineStatusAdapter.toJson(writer, value_.onlineStatus)
    // A null info goes to the nullable adapter, which writes a JSON null; whether the key then
    // appears follows the writer's null-serialization setting.
    writer.name("info")
    nullableInfoAdapter.toJson(writer, value_.info)
    writer.endObject()
  }
}
