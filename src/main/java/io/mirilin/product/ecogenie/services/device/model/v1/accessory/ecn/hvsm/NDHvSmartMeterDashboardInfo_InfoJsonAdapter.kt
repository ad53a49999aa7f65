/*
 * Reads and writes the Info block of an HVSM dashboard as a JSON object with the keys
 * averageElectricity, normalUsage, normalUsageDiff and generatedAt. Every field is optional and
 * nullable, so fromJson never throws for a missing or null value: it keeps the keys it finds and
 * passes null for the rest. toJson writes all four keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hvsm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonWriter

class NDHvSmartMeterDashboardInfo_InfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDHvSmartMeterDashboardInfo.Info>() {
    private val options: JsonReader.Options = JsonReader.Options.of("averageElectricity",
            "normalUsage", "normalUsageDiff", "generatedAt")

    /**
     * Shared by the three text fields; the usage values stay strings and are not parsed as numbers
     * here.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "averageElectricity")

    // Boxed Long, so that a missing or null value stays null
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "generatedAt")

    override fun toString(): String = "GeneratedJsonAdapter(NDHvSmartMeterDashboardInfo.Info)"

    override fun fromJson(reader: JsonReader): NDHvSmartMeterDashboardInfo.Info {
        var averageElectricity: String? = null
        var normalUsage: String? = null
        var normalUsageDiff: String? = null
        var generatedAt: Long? = null
        reader.beginObject()
        // For {}, or an object holding only unknown keys, the loop ends with every local still
        // null, and an Info of four nulls is returned.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> averageElectricity = nullableStringAdapter.fromJson(reader)
                1 -> normalUsage = nullableStringAdapter.fromJson(reader)
                2 -> normalUsageDiff = nullableStringAdapter.fromJson(reader)
                // Keys are matched by their index in options, so reordering that list without
                // changing these branches would swap fields.
                3 -> generatedAt = nullableLongAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return NDHvSmartMeterDashboardInfo.Info(
                averageElectricity = averageElectricity,
                normalUsage = normalUsage,
                normalUsageDiff = normalUsageDiff,
                generatedAt = generatedAt
        )
    }

    override fun toJson(writer: JsonWriter, value_: NDHvSmartMeterDashboardInfo.Info?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("averageElectricity")
        nullableStringAdapter.toJson(writer, value_.averageElectricity)
        writer.name("normalUsage")
        nullableStringAdapter.toJson(writer, value_.normalUsage)
        writer.name("normalUsageDiff")
        nullableStringAdapter.toJson(writer, value_.normalUsageDiff)
        writer.name("generatedAt")
        nullableLongAdapter.toJson(writer, value_.generatedAt)
        writer.endObject()
    }
}
