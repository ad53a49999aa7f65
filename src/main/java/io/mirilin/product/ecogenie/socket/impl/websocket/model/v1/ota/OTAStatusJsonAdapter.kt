/*
 * Moshi adapter between OTAStatus and a JSON object with keys status_code, generated_time and
 * extra. fromJson takes the keys in any order, skips unknown ones and leaves any absent field
 * null, so an empty object yields an OTAStatus with all three values null. The extra object is
 * parsed by the OTAStatusExtra adapter fetched from the same Moshi, so that adapter's uuid rule
 * applies inside it. toJson writes the same three names in a fixed order.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ota

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonWriter

class OTAStatusJsonAdapter(moshi: Moshi) : JsonAdapter<OTAStatus>() {
    public override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("OTAStatus").append(')') }

    private val options: JsonReader.Options = JsonReader.Options.of("status_code", "generated_time",
            "extra")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "generatedTime")

    private val nullableOTAStatusExtraAdapter: JsonAdapter<OTAStatusExtra?> =
            moshi.adapter(OTAStatusExtra::class.java, emptySet(), "extra")

    public override fun fromJson(reader: JsonReader): OTAStatus {
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: OTAStatusExtra? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier one, so the last occurrence wins.
                0 -> statusCode = nullableIntAdapter.fromJson(reader)
                1 -> generatedTime = nullableLongAdapter.fromJson(reader)
                2 -> extra = nullableOTAStatusExtraAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so the name and then its
                    // whole value, nested or not, are skipped to reach the next key.
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace, so an enclosing reader can continue after this object.
        reader.endObject()
        return OTAStatus(
            statusCode = statusCode,
            generatedTime = generatedTime,
            extra = extra
        )
    }

    public override fun toJson(writer: JsonWriter, value_: OTAStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status_code")
        nullableIntAdapter.toJson(writer, value_.statusCode)
        writer.name("generated_time")
        nullableLongAdapter.toJson(writer, value_.generatedTime)
        writer.name("extra")
        nullableOTAStatusExtraAdapter.toJson(writer, value_.extra)
        writer.endObject()
    }
}
