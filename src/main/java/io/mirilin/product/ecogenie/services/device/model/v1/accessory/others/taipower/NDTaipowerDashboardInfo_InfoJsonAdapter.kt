/*
 * Reads and writes NDTaipowerDashboardInfo.Info as a JSON object with the keys previous, current
 * and generatedAt. Every key is optional and may be null, so fromJson never throws for missing
 * values and just leaves them null. toJson emits all three keys in a fixed order, through the
 * shared Usage adapter and a nullable Long adapter.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower.NDTaipowerDashboardInfo.Info

class NDTaipowerDashboardInfo_InfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Info>() {
    private val options: JsonReader.Options = JsonReader.Options.of("previous", "current", "generatedAt")

    /**
     * Shared by previous and current; both decode to an Info.Usage or null.
     */
    private val nullableUsageAdapter: JsonAdapter<Info.Usage?> =
        moshi.adapter(Info.Usage::class.java, emptySet(), "previous")

    /**
     * javaObjectType asks for the boxed Long, so a JSON null decodes to null instead of failing as
     * a primitive long would.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "generatedAt")

    override fun fromJson(reader: JsonReader): Info {
        var previous: Info.Usage? = null
        var current: Info.Usage? = null
        var generatedAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> previous = nullableUsageAdapter.fromJson(reader)
                1 -> current = nullableUsageAdapter.fromJson(reader)
                // Example: {"current":{},"generatedAt":42} yields previous null, current a Usage
                // with both fields null, and generatedAt 42.
                2 -> generatedAt = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Info(
            previous = previous,
            current = current,
            generatedAt = generatedAt
        )
    }

    override fun toJson(writer: JsonWriter, info: Info?) {
        // Null top-level values are rejected; wrap with nullSafe() to write them.
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("previous")
        nullableUsageAdapter.toJson(writer, info.previous)
        writer.name("current")
        nullableUsageAdapter.toJson(writer, info.current)
        writer.name("generatedAt")
        nullableLongAdapter.toJson(writer, info.generatedAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "NDTaipowerDashboardInfo.Info" + ")"
}
