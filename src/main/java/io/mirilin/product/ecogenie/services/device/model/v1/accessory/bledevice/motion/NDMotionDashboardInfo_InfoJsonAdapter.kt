/*
 * Converts NDMotionDashboardInfo.Info to and from JSON. Every field is nullable, so a missing key
 * and an explicit null both end up as null. No field is required, and the constructor is called
 * directly with named arguments.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class NDMotionDashboardInfo_InfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDMotionDashboardInfo.Info>() {
    private val options: JsonReader.Options = JsonReader.Options.of("battery", "motion",
        "generatedAt")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "battery")

    /**
     * Long::class.javaObjectType requests the boxed Long adapter so null values can be read;
     * motion and generatedAt share it.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "motion")

    public override fun fromJson(reader: JsonReader): NDMotionDashboardInfo.Info {
        var battery: String? = null
        var motion: Long? = null
        var generatedAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Repeated keys are not rejected; the last value read wins.
            when (reader.selectName(options)) {
                0 -> battery = nullableStringAdapter.fromJson(reader)
                1 -> motion = nullableLongAdapter.fromJson(reader)
                2 -> generatedAt = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor has no defaults, so no mask or reflective constructor is needed.
        return NDMotionDashboardInfo.Info(
            battery = battery,
            motion = motion,
            generatedAt = generatedAt
        )
    }

    public override fun toJson(writer: JsonWriter, value_: NDMotionDashboardInfo.Info?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written in a fixed order whether or not they are null.
        writer.beginObject()
        writer.name("battery")
        nullableStringAdapter.toJson(writer, value_.battery)
        writer.name("motion")
        nullableLongAdapter.toJson(writer, value_.motion)
        writer.name("generatedAt")
        nullableLongAdapter.toJson(writer, value_.generatedAt)
        writer.endObject()
    }

    public override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("NDMotionDashboardInfo.Info")
        append(')')
    }
}
