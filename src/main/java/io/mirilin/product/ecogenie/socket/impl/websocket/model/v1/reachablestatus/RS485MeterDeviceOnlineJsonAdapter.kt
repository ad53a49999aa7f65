/*
 * Reads and writes RS485MeterDeviceOnline as a flat JSON object with status_code, generated_time
 * and extra. The constructor gets one adapter per field from Moshi. fromJson collects values into
 * locals and calls the constructor once the object closes, while toJson writes the same three
 * names.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra

class RS485MeterDeviceOnlineJsonAdapter(moshi: Moshi) :
    JsonAdapter<RS485MeterDeviceOnline>() {
  /**
   * Indexes 0, 1 and 2 here must stay in step with the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status_code", "generated_time", "extra")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
      Int::class.javaObjectType, emptySet(), "statusCode")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
      Long::class.javaObjectType, emptySet(), "generatedTime")

  private val nullableExtraAdapter: JsonAdapter<Extra?> = moshi.adapter(
      Extra::class.java, emptySet(), "extra")

  override fun toString(): String = "GeneratedJsonAdapter(${"RS485MeterDeviceOnline"})"

  override fun fromJson(reader: JsonReader): RS485MeterDeviceOnline {
    var statusCode: Int? = null
    var generatedTime: Long? = null
    var extra: Extra? = null
    reader.beginObject()
    // Loops until the object has no more names. For example, {"status_code":1,"foo":2} sets
    // statusCode to 1, skips foo, and leaves generatedTime and extra null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> statusCode = nullableIntAdapter.fromJson(reader)
        1 -> generatedTime = nullableLongAdapter.fromJson(reader)
        2 -> extra = nullableExtraAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RS485MeterDeviceOnline(
        statusCode = statusCode,
        generatedTime = generatedTime,
        extra = extra
    )
  }

  /**
   * A null value throws, because this adapter does not handle null itself. Each field is passed to
   * its own adapter.
   */
  override fun toJson(writer: JsonWriter, value: RS485MeterDeviceOnline?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status_code")
    nullableIntAdapter.toJson(writer, value.statusCode)
    writer.name("generated_time")
    nullableLongAdapter.toJson(writer, value.generatedTime)
    writer.name("extra")
    nullableExtraAdapter.toJson(writer, value.extra)
    writer.endObject()
  }
}
