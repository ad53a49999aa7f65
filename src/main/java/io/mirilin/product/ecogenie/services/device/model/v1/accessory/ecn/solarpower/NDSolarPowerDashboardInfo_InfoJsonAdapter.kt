/*
 * Converts NDSolarPowerDashboardInfo.Info to and from JSON. Because every field is nullable,
 * fromJson raises no missing or null errors of its own: absent keys, explicit nulls and an empty
 * object all produce an Info whose fields are null. Weather objects are delegated to the adapter
 * Moshi supplies for Weather, and toJson writes the five fields in constructor order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EnumEntryName", "RedundantVisibilityModifier", "UnusedImport")
public class NDSolarPowerDashboardInfo_InfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<NDSolarPowerDashboardInfo.Info>() {
  private val options: JsonReader.Options = JsonReader.Options.of("instanceElectricity", "generatedElectricity",
      "generatedElectricityDiff", "weather", "generatedAt")

  /**
   * One nullable String adapter serves all three electricity fields, which stay strings; no
   * numeric parsing happens here.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "instanceElectricity")

  private val nullableWeatherAdapter: JsonAdapter<NDSolarPowerDashboardInfo.Weather?> =
      moshi.adapter(NDSolarPowerDashboardInfo.Weather::class.java, emptySet(), "weather")

  /**
   * javaObjectType requests the boxed Long adapter, so a JSON null maps to null instead of failing
   * as a primitive long would.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "generatedAt")

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("NDSolarPowerDashboardInfo.Info").append(')') }

  public override fun fromJson(reader: JsonReader): NDSolarPowerDashboardInfo.Info {
    var instanceElectricity: String? = null
    var generatedElectricity: String? = null
    var generatedElectricityDiff: String? = null
    var weather: NDSolarPowerDashboardInfo.Weather? = null
    var generatedAt: Long? = null
    reader.beginObject()
    // Keys are matched by their position in options; unknown keys are skipped and a repeated key
    // keeps its last value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> instanceElectricity = nullableStringAdapter.fromJson(reader)
        1 -> generatedElectricity = nullableStringAdapter.fromJson(reader)
        2 -> generatedElectricityDiff = nullableStringAdapter.fromJson(reader)
        3 -> weather = nullableWeatherAdapter.fromJson(reader)
        4 -> generatedAt = nullableLongAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Example: {"generatedAt":1,"extra":true} yields an Info with generatedAt 1 and every other
    // field null.
    return NDSolarPowerDashboardInfo.Info(
      instanceElectricity = instanceElectricity,
      generatedElectricity = generatedElectricity,
      generatedElectricityDiff = generatedElectricityDiff,
      weather = weather,
      generatedAt = generatedAt
    )
  }

  /**
   * A null Info throws, so wrap the adapter with nullSafe() where the value may be absent; null
   * fields inside a present Info are written through the nullable adapters.
   */
  public override fun toJson(writer: JsonWriter, value_: NDSolarPowerDashboardInfo.Info?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("instanceElectricity")
    nullableStringAdapter.toJson(writer, value_.instanceElectricity)
    writer.name("generatedElectricity")
    nullableStringAdapter.toJson(writer, value_.generatedElectricity)
    writer.name("generatedElectricityDiff")
    nullableStringAdapter.toJson(writer, value_.generatedElectricityDiff)
    writer.name("weather")
    nullableWeatherAdapter.toJson(writer, value_.weather)
    writer.name("generatedAt")
    nullableLongAdapter.toJson(writer, value_.generatedAt)
    writer.endObject()
  }
}
