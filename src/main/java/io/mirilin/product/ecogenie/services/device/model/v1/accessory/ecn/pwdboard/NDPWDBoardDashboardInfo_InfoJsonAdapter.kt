/*
 * Converts the board's dashboard info block between JSON and NDPWDBoardDashboardInfo.Info. The
 * block holds a previous and a current usage snapshot plus a generatedAt number. Both snapshots go
 * through one shared adapter for the nested Usage type. Every key is optional: an absent key and a
 * JSON null both leave the field null, and keys not in options are skipped.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NDPWDBoardDashboardInfo_InfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDPWDBoardDashboardInfo.Info>() {
    /**
     * Positions in this list are the numbers selectName returns, matched by the branches in
     * fromJson, so reordering names here means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("previous", "current", "generatedAt")

    /**
     * One adapter serves both previous and current; the trailing name argument only labels lookup
     * errors and does not change parsing.
     */
    private val nullableUsageAdapter: JsonAdapter<NDPWDBoardDashboardInfo.Info.Usage?> = moshi.adapter(NDPWDBoardDashboardInfo.Info.Usage::class.java, emptySet(), "previous")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "generatedAt")

    override fun fromJson(reader: JsonReader): NDPWDBoardDashboardInfo.Info {
        var previous: NDPWDBoardDashboardInfo.Info.Usage? = null
        var current: NDPWDBoardDashboardInfo.Info.Usage? = null
        var generatedAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For a key not in options, selectName returns -1 without consuming the name, so the
            // -1 branch skips the name before the value. A repeated key is reassigned, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                0 -> previous = nullableUsageAdapter.fromJson(reader)
                1 -> current = nullableUsageAdapter.fromJson(reader)
                2 -> generatedAt = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return NDPWDBoardDashboardInfo.Info(
            previous = previous,
            current = current,
            generatedAt = generatedAt
        )
    }

    /**
     * Writes all three keys in fixed order even when a value is null; whether a null is emitted or
     * dropped is left to the writer's serializeNulls setting. A null Info itself is refused, so
     * callers that need null output must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: NDPWDBoardDashboardInfo.Info?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("previous")
        nullableUsageAdapter.toJson(writer, value.previous)
        writer.name("current")
        nullableUsageAdapter.toJson(writer, value.current)
        writer.name("generatedAt")
        nullableLongAdapter.toJson(writer, value.generatedAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDPWDBoardDashboardInfo.Info)"
}
