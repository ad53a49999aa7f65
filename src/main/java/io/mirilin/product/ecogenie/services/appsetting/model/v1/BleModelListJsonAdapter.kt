/*
 * Maps a JSON object with a single "models" array to a BleModelList and back, passing each element
 * to the List<BleModel> adapter obtained from Moshi. Unknown keys are skipped, and a repeated
 * "models" key keeps the last array. A missing or null "models" makes fromJson throw. toJson
 * rejects a null BleModelList and writes only the "models" key.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class BleModelListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BleModelList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("models")

  private val listOfBleModelAdapter: JsonAdapter<List<BleModelList.BleModel>> =
      moshi.adapter(newParameterizedType(List::class.java,
      BleModelList.BleModel::class.java), emptySet(), "models")

  override fun fromJson(reader: JsonReader): BleModelList {
    var models: List<BleModelList.BleModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted and gives an empty list; only a JSON null or an absent key
        // fails.
        0 -> models = listOfBleModelAdapter.fromJson(reader) ?: throw unexpectedNull("models",
            "models", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BleModelList(
        models = models ?: throw missingProperty("models", "models", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BleModelList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("models")
    listOfBleModelAdapter.toJson(writer, value_.models)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BleModelList)"
}
