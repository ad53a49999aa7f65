/*
 * Reads and writes a Usage object holding two optional strings, normalUsage and reverseUsage; the
 * dashboard Info adapter uses it for both its previous and current fields. Both keys share one
 * nullable string adapter. Missing or null keys yield null, and unknown keys are skipped.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NDPWDBoardDashboardInfo_Info_UsageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDPWDBoardDashboardInfo.Info.Usage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("normalUsage", "reverseUsage")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "normalUsage")

    override fun fromJson(reader: JsonReader): NDPWDBoardDashboardInfo.Info.Usage {
        var normalUsage: String? = null
        var reverseUsage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is normalUsage and 1 is reverseUsage, per options. For example,
            // {"reverseUsage":"3","x":1} gives normalUsage = null and reverseUsage = "3", and x is
            // skipped.
            when (reader.selectName(options)) {
                0 -> normalUsage = nullableStringAdapter.fromJson(reader)
                1 -> reverseUsage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return NDPWDBoardDashboardInfo.Info.Usage(
            normalUsage = normalUsage,
            reverseUsage = reverseUsage
        )
    }

    /**
     * A null Usage is refused outright rather than written as JSON null; null strings inside a
     * non-null Usage are passed on to the string adapter.
     */
    override fun toJson(writer: JsonWriter, value: NDPWDBoardDashboardInfo.Info.Usage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("normalUsage")
        nullableStringAdapter.toJson(writer, value.normalUsage)
        writer.name("reverseUsage")
        nullableStringAdapter.toJson(writer, value.reverseUsage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDPWDBoardDashboardInfo.Info.Usage)"
}
