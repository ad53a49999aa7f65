/*
 * Converts PushedNotification to and from JSON by walking the top-level object and handing each
 * field to an adapter obtained once from Moshi at construction. fromJson gathers the three known
 * keys into nullable locals in any order and skips unknown keys. It builds the object only after
 * the object is closed, so a missing key or a null value raises a JsonDataException naming both
 * the property and the JSON key. toJson writes the same three keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.fcm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class PushedNotificationJsonAdapter(moshi: Moshi) :
    JsonAdapter<PushedNotification>() {
  /**
   * selectName returns the index of the matched key here (0 data, 1 delay_while_idle, 2 priority)
   * or -1, so this order must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "delay_while_idle",
      "priority")

  private val pushedDataAdapter: JsonAdapter<PushedNotification.PushedData> =
      moshi.adapter(PushedNotification.PushedData::class.java, emptySet(), "data")

  /**
   * The primitive boolean type is used because the property is non-nullable.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "delay_while_idle")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "priority")

  override fun fromJson(reader: JsonReader): PushedNotification {
    // The locals start as null so that absent keys can be detected after the loop, and a repeated
    // key keeps its last value.
    var data_: PushedNotification.PushedData? = null
    var delay_while_idle: Boolean? = null
    var priority: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data_ = pushedDataAdapter.fromJson(reader) ?: throw unexpectedNull("data_", "data",
            reader)
        1 -> delay_while_idle = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("delay_while_idle", "delay_while_idle", reader)
        2 -> priority = stringAdapter.fromJson(reader) ?: throw unexpectedNull("priority", "priority",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"data":{...},"priority":"high"} reaches this point with delay_while_idle still
    // null and fails with missingProperty for that key.
    return PushedNotification(
        data_ ?: throw missingProperty("data_", "data", reader),
        delay_while_idle ?: throw missingProperty("delay_while_idle", "delay_while_idle", reader),
        priority ?: throw missingProperty("priority", "priority", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PushedNotification?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
    writer.beginObject()
    writer.name("data")
    pushedDataAdapter.toJson(writer, value_.data)
    writer.name("delay_while_idle")
    booleanAdapter.toJson(writer, value_.delay_while_idle)
    writer.name("priority")
    stringAdapter.toJson(writer, value_.priority)
    writer.endObject()
  }

  /**
   * The 41 is only the builder's starting capacity, and the resulting text is 40 characters long.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PushedNotification").append(')') }
}
