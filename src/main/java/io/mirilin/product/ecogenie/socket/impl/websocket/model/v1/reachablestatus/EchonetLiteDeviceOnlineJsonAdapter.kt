/*
 * Converts JSON objects with keys status_code, generated_time and extra to and from
 * EchonetLiteDeviceOnline, using the shared Extra model for the nested object. Reading collects
 * the three values in local variables and builds the instance after the closing brace. Writing
 * always emits all three keys in that same order, including when a property is null.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra
import java.util.Objects

class EchonetLiteDeviceOnlineJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EchonetLiteDeviceOnline>() {
    /**
     * The index of each name in this list is the case number in fromJson's when, so the two must
     * change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status_code",
        "generated_time",
        "extra",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "statusCode"
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "generatedTime"
    )

    private val nullableExtraAdapter: JsonAdapter<Extra?> = moshi.adapter(
        Extra::class.java,
        emptySet(),
        "extra"
    )

    override fun fromJson(reader: JsonReader): EchonetLiteDeviceOnline? {
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: Extra? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unlisted key returns -1, and both its name and its value are skipped. Duplicate
            // keys keep the last value read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> statusCode = nullableIntAdapter.fromJson(reader)
                1 -> generatedTime = nullableLongAdapter.fromJson(reader)
                2 -> extra = nullableExtraAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Absent keys stay null, so {} gives an instance with statusCode, generatedTime and extra
        // all null.
        return EchonetLiteDeviceOnline(
            statusCode,
            generatedTime,
            extra,
        )
    }

    override fun toJson(writer: JsonWriter, online: EchonetLiteDeviceOnline?) {
        // Writing a null instance throws NullPointerException; wrap the adapter with nullSafe() if
        // null must be accepted.
        Objects.requireNonNull(online,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("status_code")
        nullableIntAdapter.toJson(writer, online!!.statusCode)

        writer.name("generated_time")
        nullableLongAdapter.toJson(writer, online.generatedTime)

        writer.name("extra")
        nullableExtraAdapter.toJson(writer, online.extra)

        writer.endObject()
    }

    override fun toString(): String {
        val sb: StringBuilder = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("EchonetLiteDeviceOnline").append(')')
        return sb.toString()
    }
}
