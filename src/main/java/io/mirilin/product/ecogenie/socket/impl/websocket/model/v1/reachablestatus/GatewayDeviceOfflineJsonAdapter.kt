/*
 * Maps JSON objects holding status_code, generated_time and extra to GatewayDeviceOffline and
 * back, delegating each value to an adapter obtained from Moshi at construction. fromJson
 * tolerates missing, repeated and unknown keys and never rejects a null value. toJson writes the
 * keys in the fixed order status_code, generated_time, extra.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra
import java.util.Objects

class GatewayDeviceOfflineJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GatewayDeviceOffline>() {
    /**
     * fromJson matches these names by position: 0, 1 and 2 select statusCode, generatedTime and
     * extra.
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

    override fun fromJson(reader: JsonReader): GatewayDeviceOffline? {
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: Extra? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A name outside the table yields -1, and the loop then discards that name and its
            // whole value, including nested objects.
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
        // Each value missing from the input arrives as null; with repeated keys, the last
        // occurrence wins.
        return GatewayDeviceOffline(
            statusCode,
            generatedTime,
            extra,
        )
    }

    override fun toJson(writer: JsonWriter, offline: GatewayDeviceOffline?) {
        // Fails with NullPointerException on a null value instead of writing a JSON null;
        // nullSafe() provides that behaviour.
        Objects.requireNonNull(offline,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("status_code")
        nullableIntAdapter.toJson(writer, offline!!.statusCode)

        writer.name("generated_time")
        nullableLongAdapter.toJson(writer, offline.generatedTime)

        writer.name("extra")
        nullableExtraAdapter.toJson(writer, offline.extra)

        writer.endObject()
    }

    /**
     * Returns GeneratedJsonAdapter(GatewayDeviceOffline) for logs and debugging.
     */
    override fun toString(): String {
        val sb: StringBuilder = StringBuilder(39)
        sb.append("GeneratedJsonAdapter(").append("GatewayDeviceOffline").append(')')
        return sb.toString()
    }
}
