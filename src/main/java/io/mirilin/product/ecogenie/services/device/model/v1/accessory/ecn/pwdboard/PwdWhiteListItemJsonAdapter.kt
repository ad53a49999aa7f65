/*
 * Converts PwdWhiteListItem to and from a JSON object with "series" and "model" fields, resolving
 * the String and NDDeviceModel adapters from Moshi once at construction. fromJson matches each key
 * against a fixed option list and builds the item only after the whole object is read. toJson
 * always writes both fields in the same order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EnumEntryName", "RedundantVisibilityModifier", "UnusedImport")
public class PwdWhiteListItemJsonAdapter(moshi: Moshi) : JsonAdapter<PwdWhiteListItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("series", "model")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "series")

  private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel> =
      moshi.adapter(NDDeviceModel::class.java, emptySet(), "model")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PwdWhiteListItem").append(')') }

  public override fun fromJson(reader: JsonReader): PwdWhiteListItem {
    var series: String? = null
    var model: NDDeviceModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other key; that key's name
      // and value are both skipped, so extra fields are tolerated, and a repeated key overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> series = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("series", "series", reader)
        1 -> model = nDDeviceModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model", reader)
      }
    }
    reader.endObject()
    // An explicit JSON null already failed in the loop with unexpectedNull, while a key that never
    // appeared fails here with missingProperty, before any item is built.
    return PwdWhiteListItem(
      series = series ?: throw Util.missingProperty("series", "series", reader),
      model = model ?: throw Util.missingProperty("model", "model", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PwdWhiteListItem?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("series")
    stringAdapter.toJson(writer, value_.series)
    writer.name("model")
    nDDeviceModelAdapter.toJson(writer, value_.model)
    writer.endObject()
  }
}
