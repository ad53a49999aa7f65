/*
 * Converts AirConBrandList to and from a JSON object whose only recognised key is brands. The list
 * goes to a List<AirConItem> adapter that Moshi builds from the parameterized type, and every
 * other key is skipped. No constructor cache or mask is needed because the class has a single
 * parameter with no default.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AirConBrandListJsonAdapter(moshi: Moshi) : JsonAdapter<AirConBrandList>() {

  private val options: JsonReader.Options = JsonReader.Options.of("brands")

  private val nullableListOfAirConItemAdapter: JsonAdapter<List<AirConItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AirConItem::class.java),
      emptySet(), "brands")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AirConBrandList").append(')') }

  override fun fromJson(reader: JsonReader): AirConBrandList = reader.run {
    // This stays null when brands is missing, so an absent key and an explicit null both give an
    // object whose brands is null.
    var localBrands: kotlin.collections.List<AirConItem>? = null
    beginObject()
    while (hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            localBrands = nullableListOfAirConItemAdapter.fromJson(reader)
        }
        -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
        }
      }
    }
    endObject()
    return@run AirConBrandList(
        brands = localBrands
    )
  }

  override fun toJson(writer: JsonWriter, list: AirConBrandList?) {
    // This check rejects only a null outer object; a null brands value is still written through
    // the nullable list adapter.
    requireNotNull(list) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.run {
      beginObject()
      name("brands")
      nullableListOfAirConItemAdapter.toJson(this, list.brands)
      endObject()
    }
  }
}
