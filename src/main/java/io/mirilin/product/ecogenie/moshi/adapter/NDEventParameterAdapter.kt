/*
 * Converts an event parameter between NDEvent.Parameter and a JSON object with a template string
 * and a conditions list. Reading requires the template, and a missing or null conditions list
 * becomes empty. Writing emits each condition as a one-member object keyed by the operator's
 * serialized name, the shape that NDEventsAdapter's condition reader parses.
 */
package io.mirilin.product.ecogenie.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.services.notification.model.v1.NDEvent

private const val KEY_TEMPLATE  = "template"
private const val KEY_CONDITIONS = "conditions"

class NDEventParameterAdapter {

  private val parameterNames = JsonReader.Options.of(
    KEY_TEMPLATE,
    KEY_CONDITIONS
  )

  @FromJson
  fun fromNDEventParameterJson(
    reader: JsonReader,
    conditionAdapter: JsonAdapter<List<NDEvent.Condition>>
  ): NDEvent.Parameter? {

    var template: String? = null
    var conditionList: List<NDEvent.Condition> = listOf()

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(parameterNames)) {
        0 -> template = reader.nextString()
        1 -> conditionList = conditionAdapter.fromJson(reader) ?: listOf()
        else -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()

    return if (template != null) {
      NDEvent.Parameter(template, conditionList)
    } else {
      null
    }
  }

  @ToJson
  fun toNDEventParameterJson(
    writer: JsonWriter,
    parameter: NDEvent.Parameter
  ) {
    // For example, a condition with value 30 becomes an object whose single key is its operator's
    // serialized name and whose value is 30. An empty conditions list still writes an empty array.
    var json = writer.beginObject()
      .name(KEY_TEMPLATE).value(parameter.template)
      .name(KEY_CONDITIONS).beginArray()
    for (condition in parameter.conditions) {
      json.beginObject()
        .name(condition.operator.serializedName)
        .value(condition.value)
        .endObject()
    }
    json.endArray()
        .endObject()
  }
}
