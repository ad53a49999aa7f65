/*
 * Maps Info.Usage to a JSON object with optional normalUsage and reverseUsage strings. fromJson
 * fills whichever keys are present and skips all others. toJson always writes both keys and passes
 * any nulls to the writer.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower.NDTaipowerDashboardInfo.Info

class NDTaipowerDashboardInfo_Info_UsageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Info.Usage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("normalUsage", "reverseUsage")

    /**
     * Used for both keys. It returns null for a JSON null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "normalUsage")

    override fun fromJson(reader: JsonReader): Info.Usage {
        var normalUsage: String? = null
        var reverseUsage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Values are kept as strings without parsing: {"normalUsage":"12.5"} gives
                // normalUsage "12.5" and reverseUsage null.
                0 -> normalUsage = nullableStringAdapter.fromJson(reader)
                1 -> reverseUsage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Because the Usage is built after endObject, an object with no known keys, such as {},
        // still yields a Usage with both fields null.
        reader.endObject()
        return Info.Usage(
            normalUsage = normalUsage,
            reverseUsage = reverseUsage
        )
    }

    override fun toJson(writer: JsonWriter, usage: Info.Usage?) {
        // Rejects a null top-level value; use nullSafe() to allow it.
        if (usage == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("normalUsage")
        nullableStringAdapter.toJson(writer, usage.normalUsage)
        writer.name("reverseUsage")
        nullableStringAdapter.toJson(writer, usage.reverseUsage)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "NDTaipowerDashboardInfo.Info.Usage" + ")"
}
