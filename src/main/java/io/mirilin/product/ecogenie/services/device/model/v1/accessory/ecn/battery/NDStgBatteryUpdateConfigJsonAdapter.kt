/*
 * Converts NDStgBatteryUpdateConfig to and from a JSON object holding only the "name" key.
 * fromJson reads name, skips every other key, and builds the config with hostUuid left at its
 * constructor default; toJson writes name alone.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter

import com.squareup.moshi.JsonWriter

import java.lang.reflect.Constructor

class NDStgBatteryUpdateConfigJsonAdapter(moshi: Moshi) :
  JsonAdapter<NDStgBatteryUpdateConfig>() {
  @Volatile
  private var constructorRef: Constructor<NDStgBatteryUpdateConfig>? = null

  /**
   * Only "name" is matched, so a "hostUuid" key in the input is skipped like any unknown key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "name")

  override fun fromJson(reader: JsonReader): NDStgBatteryUpdateConfig {
    reader.beginObject()

    var name: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated "name" key replaces the earlier value, and JSON null here leaves name null
          // until the check after endObject.
          name = nullableStringAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()

    // An absent or null "name" throws a JsonDataException. hostUuid takes its empty-string default.
    return NDStgBatteryUpdateConfig(name ?: throw Util.missingProperty("name", "name", reader))
  }

  override fun toJson(writer: JsonWriter, value: NDStgBatteryUpdateConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // hostUuid is not written, so a config with a non-empty hostUuid reads back with an empty one.
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  override fun toString(): String = ("GeneratedJsonAdapter(" + "NDStgBatteryUpdateConfig" + ")")
}
