/*
 * Converts NDHybridWaterHeaterDashboardInfo to and from JSON objects with the keys uuid, name,
 * onlineStatus and info. Reading walks the object once and stores each known key into a local,
 * skips unknown keys, then builds the object. Only info may be absent or null. toJson always
 * writes all four keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice.OnlineStatus

class NDHybridWaterHeaterDashboardInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NDHybridWaterHeaterDashboardInfo>() {
  /**
   * The position of each name here is the index that selectName returns in the when in fromJson,
   * so the two must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
      "info")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val onlineStatusAdapter: JsonAdapter<OnlineStatus> =
      moshi.adapter(OnlineStatus::class.java, emptySet(), "onlineStatus")

  private val nullableInfoAdapter: JsonAdapter<NDHybridWaterHeaterDashboardInfo.Info?> =
      moshi.adapter(NDHybridWaterHeaterDashboardInfo.Info::class.java, emptySet(), "info")

  override fun fromJson(reader: JsonReader): NDHybridWaterHeaterDashboardInfo {
    var uuid: String? = null
    var name: String? = null
    var onlineStatus: OnlineStatus? = null
    var info: NDHybridWaterHeaterDashboardInfo.Info? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field throws at once, naming the field and the
        // reader's path.
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
            reader)
        2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull("onlineStatus",
            "onlineStatus", reader)
        // info is nullable, so a JSON null or a missing key both leave it null.
        3 -> info = nullableInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared throws missingProperty. For a duplicated key, the last
    // value read wins.
    return NDHybridWaterHeaterDashboardInfo(
        uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
        info = info
    )
  }

  /**
   * Rejects a null root value; nullSafe wrapping is needed to write null.
   */
  override fun toJson(writer: JsonWriter, value_: NDHybridWaterHeaterDashboardInfo?) {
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
    // Writes info even when it is null, delegating to the nullable Info adapter.
    nullableInfoAdapter.toJson(writer, value_.info)
    writer.endObject()
  }

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("NDHybridWaterHeaterDashboardInfo")
      .append(')')
      }
}
