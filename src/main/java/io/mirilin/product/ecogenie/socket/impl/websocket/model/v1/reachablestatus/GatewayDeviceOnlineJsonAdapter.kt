/*
 * Serializes GatewayDeviceOnline as an object with status_code, generated_time and extra, and
 * parses that shape back. Each field uses its own Moshi adapter, created once per adapter instance
 * and reused on every call. Parsing never requires a key, so every property may end up null.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra
import java.util.Objects

class GatewayDeviceOnlineJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GatewayDeviceOnline>() {
    /**
     * Case numbers in fromJson follow this order, so inserting a name requires renumbering the
     * branches.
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

    override fun fromJson(reader: JsonReader): GatewayDeviceOnline? {
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: Extra? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not one of the three, and the name and its value are skipped
            // without error; a key seen twice keeps its later value.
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
        // Properties whose keys were absent are passed as null, so {} produces an instance with
        // every property null.
        return GatewayDeviceOnline(
            statusCode,
            generatedTime,
            extra,
        )
    }

    override fun toJson(writer: JsonWriter, online: GatewayDeviceOnline?) {
        // A null instance raises NullPointerException with this message; wrapping the adapter in
        // nullSafe() allows null.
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
        sb.append("GeneratedJsonAdapter(").append("GatewayDeviceOnline").append(')')
        return sb.toString()
    }
}
