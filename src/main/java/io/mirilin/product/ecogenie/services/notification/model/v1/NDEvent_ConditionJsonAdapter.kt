/*
 * Reads and writes NDEvent.Condition as a JSON object with operator and value keys, passing each
 * field to an adapter taken from the given Moshi instance. Reading accepts the keys in any order
 * and builds a Condition only when both were seen.
 */
package io.mirilin.product.ecogenie.services.notification.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import io.mirilin.product.ecogenie.services.notification.model.v1.NDEvent.Condition
import io.mirilin.product.ecogenie.services.notification.model.v1.NDEvent.Condition.Operator

public class NDEvent_ConditionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Condition>() {
  /**
   * selectName returns the index of the matched name, so 0 is operator and 1 is value; this order
   * must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("operator", "value")

  private val operatorAdapter: JsonAdapter<Operator> =
      moshi.adapter(Operator::class.java, emptySet(), "operator")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "value")

  public override fun fromJson(reader: JsonReader): Condition {
    reader.beginObject()
    var operator: Operator? = null
    var value__: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either key throws at once instead of being treated as absent.
        0 -> operator = operatorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operator_",
            "operator", reader)
        1 -> value__ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields do not break
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and that throws a missing-property error.
    return Condition(
      operator = operator ?: throw Util.missingProperty("operator_", "operator", reader),
      value = value__ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toString(): String = "GeneratedJsonAdapter(NDEvent.Condition)"

  public override fun toJson(writer: JsonWriter, value: Condition?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("operator")
    operatorAdapter.toJson(writer, value.operator)
    writer.name("value")
    intAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
