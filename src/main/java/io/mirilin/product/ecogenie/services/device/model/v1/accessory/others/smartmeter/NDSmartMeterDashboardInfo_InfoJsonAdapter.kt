/*
 * Converts NDSmartMeterDashboardInfo.Info to and from a JSON object of seven optional readings:
 * six strings and generatedAt as a Long. One nullable string adapter serves all six string fields,
 * and a nullable Long adapter serves generatedAt. Both are fetched once from the Moshi given to
 * the constructor. fromJson accepts keys in any order and requires none of them, so {} yields an
 * Info with every field null. toJson always writes all seven keys and passes null values on to the
 * nested adapters.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NDSmartMeterDashboardInfo_InfoJsonAdapter(moshi: Moshi) : JsonAdapter < NDSmartMeterDashboardInfo.Info > () {
    /**
     * This order fixes the indexes 0 to 6 matched in fromJson, so inserting a key in the middle
     * shifts every later branch.
     */
    private val options = JsonReader.Options.of(
        "instanceElectricity",
        "normalUsage",
        "reverseUsage",
        "normalUsageDiff",
        "reverseUsageDiff",
        "generatedAt",
        "rssi",
    )

    private val nullableStringAdapter: JsonAdapter < String? > = moshi.adapter(
        String::class.java, emptySet(), "instanceElectricity"
    )

    /**
     * javaObjectType requests the boxed java.lang.Long so that a JSON null can come back as null
     * instead of needing a primitive.
     */
    private val nullableLongAdapter: JsonAdapter < Long? > = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "generatedAt"
    )

    override fun toString(): String = "GeneratedJsonAdapter(NDSmartMeterDashboardInfo.Info)"

    override fun toJson(writer: JsonWriter, info: NDSmartMeterDashboardInfo.Info?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("instanceElectricity")
        nullableStringAdapter.toJson(writer, info.instanceElectricity)
        writer.name("normalUsage")
        nullableStringAdapter.toJson(writer, info.normalUsage)
        writer.name("reverseUsage")
        nullableStringAdapter.toJson(writer, info.reverseUsage)
        writer.name("normalUsageDiff")
        nullableStringAdapter.toJson(writer, info.normalUsageDiff)
        writer.name("reverseUsageDiff")
        nullableStringAdapter.toJson(writer, info.reverseUsageDiff)
        writer.name("generatedAt")
        nullableLongAdapter.toJson(writer, info.generatedAt)
        writer.name("rssi")
        nullableStringAdapter.toJson(writer, info.rssi)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): NDSmartMeterDashboardInfo.Info {
        reader.beginObject()
        var instanceElectricity: String? = null
        var normalUsage: String? = null
        var reverseUsage: String? = null
        var normalUsageDiff: String? = null
        var reverseUsageDiff: String? = null
        var generatedAt: Long? = null
        var rssi: String? = null

        while (reader.hasNext()) {
            // Every branch stores whatever the adapter returns, null included, so a later
            // duplicate key replaces an earlier one even when its value is null.
            when (reader.selectName(options)) {
                0 -> {
                    instanceElectricity = nullableStringAdapter.fromJson(reader)

                }
                1 -> {
                    normalUsage = nullableStringAdapter.fromJson(reader)

                }
                2 -> {
                    reverseUsage = nullableStringAdapter.fromJson(reader)

                }
                3 -> {
                    normalUsageDiff = nullableStringAdapter.fromJson(reader)

                }
                4 -> {
                    reverseUsageDiff = nullableStringAdapter.fromJson(reader)

                }
                5 -> {
                    generatedAt = nullableLongAdapter.fromJson(reader)

                }
                6 -> {
                    rssi = nullableStringAdapter.fromJson(reader)

                }
                -1 -> {
                    // Unknown keys come back as -1 and are skipped along with their whole value,
                    // nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No missingProperty checks are needed here because every constructor argument is
        // nullable.
        return NDSmartMeterDashboardInfo.Info(
            instanceElectricity = instanceElectricity,
            normalUsage = normalUsage,
            reverseUsage = reverseUsage,
            normalUsageDiff = normalUsageDiff,
            reverseUsageDiff = reverseUsageDiff,
            generatedAt = generatedAt,
            rssi = rssi
        )
    }
}
