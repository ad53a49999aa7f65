/*
 * Moshi adapter between CameraStatusOnline and a JSON object with keys status_code, generated_time
 * and extra. fromJson walks the object once, storing each recognized key's value, last one
 * winning, and skipping the rest. No field is required, so missing keys leave nulls. The online
 * state comes from the type that is built, not from any JSON value. toJson writes the three names
 * in a fixed order.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra

import com.squareup.moshi.JsonWriter

class CameraStatusOnlineJsonAdapter(moshi: Moshi) : JsonAdapter<CameraStatusOnline>() {
    public override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("CameraStatusOnline").append(')') }

    private val options: JsonReader.Options = JsonReader.Options.of("status_code", "generated_time",
            "extra")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "generatedTime")

    /**
     * The extra value is decoded through Moshi's adapter for the base Extra class.
     */
    private val nullableExtraAdapter: JsonAdapter<Extra?> = moshi.adapter(Extra::class.java,
            emptySet(), "extra")

    public override fun fromJson(reader: JsonReader): CameraStatusOnline {
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: Extra? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the previous value.
                0 -> statusCode = nullableIntAdapter.fromJson(reader)
                1 -> generatedTime = nullableLongAdapter.fromJson(reader)
                2 -> extra = nullableExtraAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unmatched name remains unread after selectName, so it and its whole
                    // value, including any nested object or array, are skipped together.
                    reader.skipValue()
                }
            }
        }
        // This closes the object so that the reader is positioned after it for any enclosing
        // adapter.
        reader.endObject()
        return CameraStatusOnline(
            statusCode = statusCode,
            generatedTime = generatedTime,
            extra = extra
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CameraStatusOnline?) {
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
