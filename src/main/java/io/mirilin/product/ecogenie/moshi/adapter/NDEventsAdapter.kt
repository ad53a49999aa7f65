/*
 * Parses notification payloads: the events wrapper object, each event inside it, and the condition
 * list of an event parameter. fromNDEventsJson reads the events array through the event adapter
 * and drops any event that comes back null. A payload with no events key yields an empty NDEvents.
 * Each event needs all seven fields, and conditions are one-member objects that map an operator
 * name to a number.
 */
package io.mirilin.product.ecogenie.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.notification.model.v1.NDEvent
import io.mirilin.product.ecogenie.services.notification.model.v1.NDEvents

private const val KEY_GATEWAY_UUID = "gatewayUuid"
private const val KEY_DEVICE_UUID = "deviceUuid"
private const val KEY_SCOPE = "scope"
private const val KEY_MODEL = "model"
private const val KEY_PARAMS = "params"
private const val KEY_TRIGGERED_AT = "triggeredAt"
private const val KEY_VALUE = "value"
private const val KEY_EVENTS = "events"

class NDEventsAdapter {

  private val wrapperNames = JsonReader.Options.of(
    KEY_EVENTS
  )

  /**
   * fromNDEventJson's when matches these indices, so reordering shifts which field each index
   * fills.
   */
  private val eventFieldNames = JsonReader.Options.of(
    KEY_DEVICE_UUID,
    KEY_GATEWAY_UUID,
    KEY_SCOPE,
    KEY_MODEL,
    KEY_PARAMS,
    KEY_TRIGGERED_AT,
    KEY_VALUE,
  )

  @FromJson fun fromNDEventsJson(
    reader: JsonReader,
    eventAdapter: JsonAdapter<NDEvent>
  ) : NDEvents {
    val output = mutableListOf<NDEvent>()
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(wrapperNames)) {
        0 -> {
          reader.beginArray()
          while (reader.hasNext()) {
            val ndEvent = eventAdapter.fromJson(reader) ?: continue
            output.add(ndEvent)
          }
          reader.endArray()
        }
        else -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()

    return NDEvents(output)
  }

  /**
   * Returns null unless all seven fields are present. Unknown keys are skipped, and a repeated key
   * keeps its last value.
   */
  @FromJson
  fun fromNDEventJson(
    reader: JsonReader,
    scopeAdapter: JsonAdapter<NDDeviceScope>,
    modelAdapter: JsonAdapter<NDDeviceModel>,
    parameterAdapter: JsonAdapter<NDEvent.Parameter>
  ): NDEvent? {
    var deviceUuid: String? = null
    var gatewayUuid: String? = null
    var scope: NDDeviceScope? = null
    var model: NDDeviceModel? = null
    var parameter: NDEvent.Parameter? = null
    var triggeredAt: Long? = null
    var value: String? = null

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(eventFieldNames)) {
        0 -> deviceUuid = reader.nextString()
        1 -> gatewayUuid = reader.nextString()
        2 -> scope = scopeAdapter.fromJson(reader)
        3 -> model = modelAdapter.fromJson(reader)
        4 -> parameter = parameterAdapter.fromJson(reader)
        5 -> triggeredAt = reader.nextLong()
        6 -> value = reader.nextString()
        else -> { reader.skipName(); reader.skipValue() }
      }
    }

    reader.endObject()

    return if (deviceUuid != null && gatewayUuid != null && model != null && scope != null && parameter != null && triggeredAt != null && value != null) {
      NDEvent(deviceUuid, gatewayUuid, scope, model, parameter, triggeredAt, value)
    } else {
      null
    }
  }

  /**
   * Each array element must be an object with exactly one member, because only one name is read
   * before endObject. A name that matches no operator has its value skipped and adds nothing.
   */
  @FromJson fun fromNDEventConditionJson (reader: JsonReader): List<NDEvent.Condition> {
    val conditionList = mutableListOf<NDEvent.Condition>()

    reader.beginArray()
    while (reader.hasNext()) {
      reader.beginObject()

      val name = reader.nextName()
      val operator = NDEvent.Condition.Operator.fromRawOrNull(name)
      if (operator == null) {
        reader.skipValue()
      } else {
        val value = reader.nextDouble()
        // The number is read as a double and truncated toward zero, so 2.9 becomes 2 and -2.9
        // becomes -2.
        val condition = NDEvent.Condition(operator, value.toInt())
        conditionList.add(condition)
      }

      reader.endObject()
    }
    reader.endArray()

    return conditionList
  }
}
