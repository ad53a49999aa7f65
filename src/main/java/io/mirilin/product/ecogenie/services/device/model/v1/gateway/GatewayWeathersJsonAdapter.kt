/*
 * Reads and writes GatewayWeathers JSON objects with Moshi, handing the entry list to a
 * List<GatewayWeather> adapter obtained from the Moshi instance at construction. fromJson scans
 * the object's keys and keeps the last value seen for "weathers". It throws if that key is absent
 * or holds null. toJson writes the single "weathers" key.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class GatewayWeathersJsonAdapter(moshi: Moshi) : JsonAdapter<GatewayWeathers>() {
  /**
   * Index 0 of this option set stands for "weathers"; selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("weathers")

  private val listOfGatewayWeatherAdapter: JsonAdapter<List<GatewayWeathers.GatewayWeather>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      GatewayWeathers.GatewayWeather::class.java), emptySet(), "weathers")

  public override fun fromJson(reader: JsonReader): GatewayWeathers {
    var weathers: List<GatewayWeathers.GatewayWeather>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> weathers = listOfGatewayWeatherAdapter.fromJson(reader) ?: throw
            unexpectedNull("weathers", "weathers", reader)
        -1 -> {
          // Unknown keys are skipped, both name and value, so extra fields in the payload do not
          // fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GatewayWeathers(
        weathers = weathers ?: throw missingProperty("weathers", "weathers", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GatewayWeathers?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("weathers")
    listOfGatewayWeatherAdapter.toJson(writer, value_.weathers)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GatewayWeathers").append(')') }
}
