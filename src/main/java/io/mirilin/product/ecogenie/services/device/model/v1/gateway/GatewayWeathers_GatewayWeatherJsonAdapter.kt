/*
 * Converts one GatewayWeather between JSON and the data class, using adapters for primitive long,
 * primitive int and String taken from the Moshi instance. fromJson collects the three fields in
 * nullable locals while walking the object, then builds the entry only if all three were present.
 * A JSON null for any field fails at once, while a missing field fails only after the object has
 * been closed.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class GatewayWeathers_GatewayWeatherJsonAdapter(moshi: Moshi) :
    JsonAdapter<GatewayWeathers.GatewayWeather>() {
  /**
   * Option indexes 0, 1 and 2 match time, icon and text in that order, and the when branches in
   * fromJson rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("time", "icon",
      "text")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "time")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "icon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  public override fun fromJson(reader: JsonReader): GatewayWeathers.GatewayWeather {
    var time: Long? = null
    var icon: Int? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> time = longAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time",
            reader)
        1 -> icon = intAdapter.fromJson(reader) ?: throw unexpectedNull("icon", "icon", reader)
        2 -> text = stringAdapter.fromJson(reader) ?: throw unexpectedNull("text", "text", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing-field checks run in declaration order, so an object lacking both time and text
    // reports time.
    return GatewayWeathers.GatewayWeather(
        time = time ?: throw missingProperty("time", "time", reader),
        icon = icon ?: throw missingProperty("icon", "icon", reader),
        text = text ?: throw missingProperty("text", "text", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GatewayWeathers.GatewayWeather?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are always written in the order time, icon, text, whatever order they were read in.
    writer.name("time")
    longAdapter.toJson(writer, value_.time)
    writer.name("icon")
    intAdapter.toJson(writer, value_.icon)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }

  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("GatewayWeathers.GatewayWeather").append(')') }
}
