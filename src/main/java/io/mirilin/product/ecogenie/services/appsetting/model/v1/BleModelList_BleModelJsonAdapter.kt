/*
 * Reads and writes one BleModel as a JSON object with the keys id, name, description, model and
 * brandId, all of them required. fromJson scans the object in any key order, stores each
 * recognized key in a nullable local and skips unknown keys. It builds the BleModel only after
 * endObject, so a repeated key keeps its last value. A JSON null for any key throws unexpectedNull
 * at once, and a key never seen throws missingProperty after the scan. toJson writes the five keys
 * in that fixed order.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class BleModelList_BleModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BleModelList.BleModel>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "name", "description", "model", "brandId")

  /**
   * Shared by id and brandId, just as stringAdapter is shared by name, description and model.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  override fun fromJson(reader: JsonReader): BleModelList.BleModel {
    var id: Int? = null
    var name: String? = null
    var description: String? = null
    var model: String? = null
    var brandId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
            "description", reader)
        3 -> model = stringAdapter.fromJson(reader) ?: throw unexpectedNull("model", "model",
            reader)
        4 -> brandId = intAdapter.fromJson(reader) ?: throw unexpectedNull("brandId", "brandId",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":1,"name":"a","description":"b","model":"c"} passes the scan, but brandId is
    // still null here, so missingProperty throws naming brandId.
    return BleModelList.BleModel(
        id = id ?: throw missingProperty("id", "id", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        description = description ?: throw missingProperty("description", "description", reader),
        model = model ?: throw missingProperty("model", "model", reader),
        brandId = brandId ?: throw missingProperty("brandId", "brandId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BleModelList.BleModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("model")
    stringAdapter.toJson(writer, value_.model)
    writer.name("brandId")
    intAdapter.toJson(writer, value_.brandId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BleModelList.BleModel)"
}
