/*
 * Reads and writes NDT2MSMDashboardInfo.Info as a JSON object whose three fields are all optional.
 * fromJson leaves any absent or null field as null and never throws for a missing property. One
 * Usage adapter handles both previous and current, and a boxed Long adapter handles generatedAt.
 * toJson writes previous, current and generatedAt in that order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NDT2MSMDashboardInfo_InfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDT2MSMDashboardInfo.Info>() {
    override fun toString(): String = "GeneratedJsonAdapter(NDT2MSMDashboardInfo.Info)"

    /**
     * selectName yields 0 for previous, 1 for current and 2 for generatedAt, which must match the
     * when branches below.
     */
    private val options: Options = Options.of("previous", "current", "generatedAt")

    private val nullableUsageAdapter: JsonAdapter<NDT2MSMDashboardInfo.Info.Usage?> =
        moshi.adapter(NDT2MSMDashboardInfo.Info.Usage::class.java, emptySet(), "previous")

    /**
     * javaObjectType requests java.lang.Long rather than the primitive long, so a JSON null
     * decodes to null instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "generatedAt")

    override fun fromJson(reader: JsonReader): NDT2MSMDashboardInfo.Info {
        var previous: NDT2MSMDashboardInfo.Info.Usage? = null
        var current: NDT2MSMDashboardInfo.Info.Usage? = null
        var generatedAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown names are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                // If a key appears twice, the later value overwrites the earlier one.
                0 -> previous = this.nullableUsageAdapter.fromJson(reader)
                1 -> current = this.nullableUsageAdapter.fromJson(reader)
                2 -> generatedAt = this.nullableLongAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return NDT2MSMDashboardInfo.Info(
            previous = previous,
            current = current,
            generatedAt = generatedAt
        )
    }

    override fun toJson(writer: JsonWriter, value: NDT2MSMDashboardInfo.Info?) {
        // Writing null needs a nullSafe() wrapper; this method requires a value.
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("previous")
        this.nullableUsageAdapter.toJson(writer, value.previous)
        writer.name("current")
        this.nullableUsageAdapter.toJson(writer, value.current)
        writer.name("generatedAt")
        this.nullableLongAdapter.toJson(writer, value.generatedAt)
        writer.endObject()
    }
}
