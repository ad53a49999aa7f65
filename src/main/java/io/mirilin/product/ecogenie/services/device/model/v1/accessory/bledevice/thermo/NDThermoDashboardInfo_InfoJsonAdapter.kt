/*
 * Reads and writes NDThermoDashboardInfo.Info as a flat JSON object with four optional keys. Every
 * key may be missing or null, so an empty object {} gives an Info with all four fields null.
 * Unknown keys are skipped, and no property check can fail. Writing always emits all four keys in
 * the same order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class NDThermoDashboardInfo_InfoJsonAdapter(moshi: Moshi) : JsonAdapter<NDThermoDashboardInfo.Info>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "battery",
        "temperature",
        "humidity",
        "generatedAt"
    )
    /**
     * Shared by battery, temperature and humidity, all of which are read as nullable text.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "battery")
    /**
     * Uses the boxed java.lang.Long type so that generatedAt can hold null, which the primitive
     * long type cannot.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "generatedAt")

    override fun fromJson(reader: JsonReader): NDThermoDashboardInfo.Info {
        var battery: String? = null
        var temperature: String? = null
        var humidity: String? = null
        var generatedAt: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                // If a key is repeated, the later value overwrites the earlier one, so the last
                // occurrence wins.
                0 -> battery = nullableStringAdapter.fromJson(reader)

                1 -> temperature = nullableStringAdapter.fromJson(reader)

                2 -> humidity = nullableStringAdapter.fromJson(reader)

                3 -> generatedAt = nullableLongAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NDThermoDashboardInfo.Info(
            battery = battery,
            temperature = temperature,
            humidity = humidity,
            generatedAt = generatedAt
        )
    }

    /**
     * Throws on a null Info rather than writing JSON null, although the Info's own field values
     * may be null.
     */
    override fun toJson(writer: JsonWriter, info: NDThermoDashboardInfo.Info?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("battery")
        nullableStringAdapter.toJson(writer, info.battery)
        writer.name("temperature")
        nullableStringAdapter.toJson(writer, info.temperature)
        writer.name("humidity")
        nullableStringAdapter.toJson(writer, info.humidity)
        writer.name("generatedAt")
        nullableLongAdapter.toJson(writer, info.generatedAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDThermoDashboardInfo.Info)"
}
