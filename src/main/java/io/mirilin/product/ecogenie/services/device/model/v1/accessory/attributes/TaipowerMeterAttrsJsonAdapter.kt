/*
 * Converts TaipowerMeterAttrs to and from a JSON object with one required string key, meterId.
 * Other keys are read past and dropped.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TaipowerMeterAttrsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TaipowerMeterAttrs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("meterId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "meterId")

  override fun fromJson(reader: JsonReader): TaipowerMeterAttrs {
    reader.beginObject()
    var meterId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Null throws at once; a duplicate key keeps the last value.
        0 -> meterId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("meterId",
            "meterId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and then skipValue consume both halves of the unknown pair.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is detected only after endObject, so the whole object is consumed first.
    return TaipowerMeterAttrs(meterId = meterId ?: throw missingProperty("meterId", "meterId",
        reader))
  }

  override fun toJson(writer: JsonWriter, value: TaipowerMeterAttrs?) {
    // Null is rejected here; nullSafe() is the way to write JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("meterId")
    stringAdapter.toJson(writer, value.meterId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TaipowerMeterAttrs)"
}
