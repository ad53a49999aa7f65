/*
 * Converts NDWaterFlowMeterDashboardInfo.Info to and from a JSON object with a single optional
 * generatedAt number. fromJson ignores every other key and never fails for a missing or null
 * generatedAt; it returns an Info holding null in that case.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.waterflowmeter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class NDWaterFlowMeterDashboardInfo_InfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDWaterFlowMeterDashboardInfo.Info>() {
    private val options: Options =
        Options.of("generatedAt")

    /**
     * javaObjectType asks for the boxed Long adapter, so the value can be null rather than a
     * primitive long.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType,
        emptySet(), "generatedAt")

    override fun toString(): String = "GeneratedJsonAdapter(NDWaterFlowMeterDashboardInfo.Info)"

    override fun fromJson(reader: JsonReader): NDWaterFlowMeterDashboardInfo.Info {
        var generatedAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If generatedAt appears more than once, the last value read is kept.
                0 -> generatedAt = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NDWaterFlowMeterDashboardInfo.Info(
            generatedAt = generatedAt
        )
    }

    override fun toJson(writer: JsonWriter, value: NDWaterFlowMeterDashboardInfo.Info?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("generatedAt")
        // A null generatedAt is written as JSON null, which a writer without serializeNulls drops
        // along with its key.
        nullableLongAdapter.toJson(writer, value.generatedAt)
        writer.endObject()
    }
}
