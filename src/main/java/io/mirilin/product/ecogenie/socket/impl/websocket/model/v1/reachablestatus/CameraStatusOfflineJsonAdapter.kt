/*
 * Moshi adapter between CameraStatusOffline and a JSON object with keys status_code,
 * generated_time and extra. Every field is optional: an absent key and a JSON null both give null,
 * and {} yields an instance with all three values null. Unrecognized keys are skipped. The offline
 * state is implied by the target type rather than read from the JSON. toJson writes the three
 * names in a fixed order.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra

import com.squareup.moshi.JsonWriter

class CameraStatusOfflineJsonAdapter(moshi: Moshi) : JsonAdapter<CameraStatusOffline>() {
    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("CameraStatusOffline").append(')') }

    private val options: JsonReader.Options = JsonReader.Options.of("status_code", "generated_time",
            "extra")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "generatedTime")

    /**
     * The Extra adapter is resolved once, when this adapter is constructed, from the same Moshi
     * instance.
     */
    private val nullableExtraAdapter: JsonAdapter<Extra?> = moshi.adapter(Extra::class.java,
            emptySet(), "extra")

    public override fun fromJson(reader: JsonReader): CameraStatusOffline {
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: Extra? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Later duplicates replace earlier values, so the last key wins.
                0 -> statusCode = nullableIntAdapter.fromJson(reader)
                1 -> generatedTime = nullableLongAdapter.fromJson(reader)
                2 -> extra = nullableExtraAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 without consuming the name, hence skipName first, then
                    // skipValue for the entire value.
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace before the instance is built.
        reader.endObject()
        return CameraStatusOffline(
            statusCode = statusCode,
            generatedTime = generatedTime,
            extra = extra
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CameraStatusOffline?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status_code")
        nullableIntAdapter.toJson(writer, value_.statusCode)
        writer.name("generated_time")
        nullableLongAdapter.toJson(writer, value_.generatedTime)
        writer.name("extra")
        nullableExtraAdapter.toJson(writer, value_.extra)
        writer.endObject()
    }
}
