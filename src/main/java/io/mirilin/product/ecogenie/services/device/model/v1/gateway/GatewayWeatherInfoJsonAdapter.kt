/*
 * Converts GatewayWeatherInfo to and from a JSON object with five keys. fromJson reads each key
 * into a nullable local chosen by the key's index in options, skips keys it does not know, and
 * builds the object only after endObject. Any field that was never set then fails. toJson writes
 * all five keys in the same fixed order, with time and icon written as numbers and the other three
 * as strings. The three text fields share a single String adapter.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GatewayWeatherInfoJsonAdapter(moshi: Moshi) : JsonAdapter<GatewayWeatherInfo>() {
  /**
   * The index of each name here selects the matching branch in fromJson, so 0 is time and 4 is
   * humidity, and this list and those branches must change together.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("time", "icon", "text", "temperature", "humidity")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "icon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  override fun fromJson(reader: JsonReader): GatewayWeatherInfo {
    // Every local starts as null and stays null until its key is read, and that is how the
    // constructor call below detects a missing key.
    var time: Long? = null
    var icon: Int? = null
    var text: String? = null
    var temperature: String? = null
    var humidity: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
            reader)
        1 -> icon = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
        2 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        3 -> temperature = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("temperature",
            "temperature", reader)
        4 -> humidity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("humidity",
            "humidity", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in parameter order, so if both time and icon are absent the error
    // names time.
    return GatewayWeatherInfo(
        time = time ?: throw Util.missingProperty("time", "time", reader),
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        temperature = temperature ?: throw Util.missingProperty("temperature", "temperature",
            reader),
        humidity = humidity ?: throw Util.missingProperty("humidity", "humidity", reader)
    )
  }

  /**
   * A null value is rejected instead of being written as JSON null. Otherwise the output always
   * has exactly these five keys, even though the reader accepts them in any order and ignores
   * extra ones.
   */
  override fun toJson(writer: JsonWriter, value_: GatewayWeatherInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    longAdapter.toJson(writer, value_.time)
    writer.name("icon")
    intAdapter.toJson(writer, value_.icon)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("temperature")
    stringAdapter.toJson(writer, value_.temperature)
    writer.name("humidity")
    stringAdapter.toJson(writer, value_.humidity)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GatewayWeatherInfo").append(')')
    }
}
