/*
 * Reads and writes Info.Usage as a JSON object with two optional string fields, normalUsage and
 * reverseUsage, both handled by one nullable String adapter. An absent, null or unknown key never
 * causes an error, and a field that is missing just stays null. toJson writes both names in a
 * fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NDT2MSMDashboardInfo_Info_UsageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDT2MSMDashboardInfo.Info.Usage>() {
    override fun toString(): String = "GeneratedJsonAdapter(NDT2MSMDashboardInfo.Info.Usage)"

    /**
     * Index 0 maps to normalUsage and index 1 to reverseUsage in the when branches below.
     */
    private val options: Options = Options.of("normalUsage", "reverseUsage")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "normalUsage")

    override fun fromJson(reader: JsonReader): NDT2MSMDashboardInfo.Info.Usage {
        var normalUsage: String? = null
        var reverseUsage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unrecognised key and its value are consumed without being stored.
                    reader.skipName()
                    reader.skipValue()
                }

                // A later duplicate key overwrites an earlier one, and an explicit null is kept as
                // null.
                0 -> normalUsage = this.nullableStringAdapter.fromJson(reader)
                1 -> reverseUsage = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return NDT2MSMDashboardInfo.Info.Usage(normalUsage = normalUsage, reverseUsage = reverseUsage)
    }

    override fun toJson(writer: JsonWriter, value: NDT2MSMDashboardInfo.Info.Usage?) {
        // Writing a null Usage requires wrapping this adapter with nullSafe().
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("normalUsage")
        this.nullableStringAdapter.toJson(writer, value.normalUsage)
        writer.name("reverseUsage")
        this.nullableStringAdapter.toJson(writer, value.reverseUsage)
        writer.endObject()
    }
}
