/*
 * Moshi adapter between BLEDeviceStatusOffline and a JSON object with keys status_code,
 * generated_time and extra. Nothing in the JSON says online or offline: that comes only from
 * choosing this adapter's type, whose isOnline returns false. fromJson accepts the keys in any
 * order, skips unknown ones and leaves absent or null fields null. toJson writes all three names
 * in a fixed order.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra

import com.squareup.moshi.JsonWriter

class BLEDeviceStatusOfflineJsonAdapter(moshi: Moshi) : JsonAdapter<BLEDeviceStatusOffline>() {
    public override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("BLEDeviceStatusOffline").append(')') }

    private val options: JsonReader.Options = JsonReader.Options.of("status_code", "generated_time",
            "extra")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "generatedTime")

    /**
     * extra is parsed with Moshi's adapter for the base Extra type, not for any subclass.
     */
    private val nullableExtraAdapter: JsonAdapter<Extra?> = moshi.adapter(Extra::class.java,
            emptySet(), "extra")

    public override fun fromJson(reader: JsonReader): BLEDeviceStatusOffline {
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: Extra? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier one, so the last occurrence wins; {}
                // yields all three values null.
                0 -> statusCode = nullableIntAdapter.fromJson(reader)
                1 -> generatedTime = nullableLongAdapter.fromJson(reader)
                2 -> extra = nullableExtraAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so both the name and its
                    // value, however deeply nested, are skipped.
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace, so an enclosing reader resumes after this object.
        reader.endObject()
        return BLEDeviceStatusOffline(
            statusCode = statusCode,
            generatedTime = generatedTime,
            extra = extra
        )
    }

    public override fun toJson(writer: JsonWriter, value_: BLEDeviceStatusOffline?) {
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
