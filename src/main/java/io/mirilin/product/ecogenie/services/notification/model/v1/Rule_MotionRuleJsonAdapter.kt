/*
 * Reads and writes Rule.MotionRule as a JSON object with keys sensitivity and mute, both required.
 * fromJson collects the two values and skips unknown keys. It rejects a JSON null for either key
 * as soon as it is read. After the object ends it throws a missing-property error for any key that
 * never appeared. Neither property has a default here, so no mask or reflected constructor is
 * used, and toJson writes both keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.notification.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class Rule_MotionRuleJsonAdapter(moshi: Moshi) : JsonAdapter<Rule.MotionRule>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sensitivity", "mute")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "sensitivity"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "mute"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Rule.MotionRule" + ')'
    }

    override fun fromJson(reader: JsonReader): Rule.MotionRule {
        var sensitivity1: Int? = null
        var mute1: Boolean? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sensitivity1 = intAdapter.fromJson(reader)
                    if (sensitivity1 == null) {
                        throw Util.unexpectedNull("sensitivity", "sensitivity", reader)
                    }
                }
                1 -> {
                    mute1 = booleanAdapter.fromJson(reader)
                    if (mute1 == null) {
                        throw Util.unexpectedNull("mute", "mute", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Any key that was seen already had a non-null value, so a null left in sensitivity1 or
        // mute1 can only mean the key was absent. If a key repeats, the last value read wins.
        return Rule.MotionRule(
            sensitivity = sensitivity1 ?: throw Util.missingProperty(
                "sensitivity", "sensitivity", reader
            ),
            mute = mute1 ?: throw Util.missingProperty("mute", "mute", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Rule.MotionRule?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sensitivity")
        intAdapter.toJson(writer, value_.sensitivity)
        writer.name("mute")
        booleanAdapter.toJson(writer, value_.mute)
        writer.endObject()
    }
}
