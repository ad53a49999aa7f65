/*
 * Moshi adapter between BLEDeviceStatusOnline and a JSON object with keys status_code,
 * generated_time and extra. The JSON has the same shape as the offline variant, so the online
 * meaning comes only from which adapter the caller picks. Decoding tolerates any key order,
 * unknown keys and missing fields, which become null. Encoding emits the three names in a fixed
 * order.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra

import com.squareup.moshi.JsonWriter

class BLEDeviceStatusOnlineJsonAdapter(moshi: Moshi) : JsonAdapter<BLEDeviceStatusOnline>() {
    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("BLEDeviceStatusOnline").append(')') }

    private val options: JsonReader.Options = JsonReader.Options.of("status_code", "generated_time",
            "extra")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "generatedTime")

    /**
     * This uses the base Extra adapter from the shared Moshi, so the payload is decoded as plain
     * Extra.
     */
    private val nullableExtraAdapter: JsonAdapter<Extra?> = moshi.adapter(Extra::class.java,
            emptySet(), "extra")

    public override fun fromJson(reader: JsonReader): BLEDeviceStatusOnline {
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: Extra? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch stores the decoded value and overwrites any earlier value for the
                // same key.
                0 -> statusCode = nullableIntAdapter.fromJson(reader)
                1 -> generatedTime = nullableLongAdapter.fromJson(reader)
                2 -> extra = nullableExtraAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unmatched name is still pending after selectName, so skipName must run
                    // before skipValue drops the value, whether scalar, object or array.
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so the reader leaves this object fully consumed.
        reader.endObject()
        return BLEDeviceStatusOnline(
            statusCode = statusCode,
            generatedTime = generatedTime,
            extra = extra
        )
    }

    public override fun toJson(writer: JsonWriter, value_: BLEDeviceStatusOnline?) {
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
