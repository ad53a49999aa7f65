/*
 * Turns JSON objects with status_code, generated_time and extra into ModbusDeviceOffline and
 * writes them back in the same key order. The nested extra value is handed to Moshi's adapter for
 * Extra. No key is mandatory when reading, and null values are accepted for all three.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra
import java.util.Objects

class ModbusDeviceOfflineJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModbusDeviceOffline>() {
    /**
     * Order matters: the index of each name here is the branch number that fromJson uses to store
     * its value.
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

    override fun fromJson(reader: JsonReader): ModbusDeviceOffline? {
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: Extra? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unrecognised key comes back as -1, and its name and value are consumed and
            // ignored. A duplicated key replaces the earlier value.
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
        // With no matching keys in the input, the result has statusCode, generatedTime and extra
        // all null.
        return ModbusDeviceOffline(
            statusCode,
            generatedTime,
            extra,
        )
    }

    override fun toJson(writer: JsonWriter, offline: ModbusDeviceOffline?) {
        // Null input causes NullPointerException rather than JSON null; wrap the adapter with
        // nullSafe() for that.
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
     * Reports the adapter as GeneratedJsonAdapter(ModbusDeviceOffline).
     */
    override fun toString(): String {
        val sb: StringBuilder = StringBuilder(39)
        sb.append("GeneratedJsonAdapter(").append("ModbusDeviceOffline").append(')')
        return sb.toString()
    }
}
