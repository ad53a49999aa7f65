/*
 * Converts NDPWDBoardDashboardInfo to and from a JSON object. uuid, name, model and onlineStatus
 * are required and non-null, while info may be absent or null. Nested Info objects go through the
 * adapter Moshi supplies for that class. fromJson collects keys into locals and constructs the
 * object once it closes; toJson always writes all five keys in the same order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.internal.Util

// ktlint-disable filename
class NDPWDBoardDashboardInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NDPWDBoardDashboardInfo>() {
  /**
   * These positions are the indexes the when in fromJson tests, so reordering one side without the
   * other assigns values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "uuid",
    "name",
    "model",
    "onlineStatus",
    "info"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel> =
      moshi.adapter(NDDeviceModel::class.java, emptySet(), "model")

  private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
      moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val nullableInfoAdapter: JsonAdapter<NDPWDBoardDashboardInfo.Info?> =
      moshi.adapter(NDPWDBoardDashboardInfo.Info::class.java, emptySet(), "info")

  override fun fromJson(reader: JsonReader): NDPWDBoardDashboardInfo {
    var uuid: String? = null
    var name: String? = null
    var model: NDDeviceModel? = null
    var onlineStatus: NDDevice.OnlineStatus? = null
    var info: NDPWDBoardDashboardInfo.Info? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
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
        // model is read from the JSON rather than fixed, so any value the NDDeviceModel adapter
        // accepts is kept.
        2 -> {
          // model
          model = nDDeviceModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("model", "model", reader)
        }
        3 -> {
          // onlineStatus
          onlineStatus = onlineStatusAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
        }
        // Neither a null value nor an absent key is an error for info; both leave it null, and a
        // later duplicate key overwrites an earlier one.
        4 -> {
          // info
          info = nullableInfoAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in argument order, so input lacking both name and model reports
    // name.
    return NDPWDBoardDashboardInfo(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        model = model ?: throw Util.missingProperty("model", "model", reader),
        onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus",
            "onlineStatus", reader),
        info = info
    )
  }

  override fun toJson(writer: JsonWriter, value: NDPWDBoardDashboardInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("model")
    nDDeviceModelAdapter.toJson(writer, value.model)
    writer.name("onlineStatus")
    onlineStatusAdapter.toJson(writer, value.onlineStatus)
    writer.name("info")
    // A null info is passed to the nullable adapter; whether the key then appears depends on the
    // writer's serializeNulls setting.
    nullableInfoAdapter.toJson(writer, value.info)
    writer.endObject()
  }

  /**
   * 60 is only an initial builder capacity, above the 45-character result.
   */
  override fun toString(): String = buildString(60) {
    append("GeneratedJsonAdapter(").append("NDPWDBoardDashboardInfo").append(')')
  }
}
