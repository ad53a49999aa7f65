/*
 * Converts JSON objects with keys status_code, generated_time and extra to and from
 * EchonetLiteDeviceOffline, with one Moshi-supplied adapter per field. Reading fills three local
 * variables and then calls the constructor with them in order. Writing emits the same three keys
 * in the same order, and the nested extra object goes through whatever adapter Moshi resolves for
 * OfflineExtra.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.util.Objects

class EchonetLiteDeviceOfflineJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EchonetLiteDeviceOffline>() {
    /**
     * The list order is what fromJson's when branches rely on: 0 is status_code, 1 is
     * generated_time and 2 is extra, so reordering it without renumbering the branches would put
     * values in the wrong fields.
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

    private val nullableOfflineExtraAdapter: JsonAdapter<EchonetLiteDeviceOffline.OfflineExtra?>
            = moshi.adapter(
        EchonetLiteDeviceOffline.OfflineExtra::class.java,
        emptySet(),
        "extra"
    )

    override fun fromJson(reader: JsonReader): EchonetLiteDeviceOffline? {
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: EchonetLiteDeviceOffline.OfflineExtra? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is not in the option table gives -1 and is dropped together with its
            // value, so unknown keys never fail the read. A repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> statusCode = nullableIntAdapter.fromJson(reader)
                1 -> generatedTime = nullableLongAdapter.fromJson(reader)
                2 -> extra = nullableOfflineExtraAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Keys that never appeared leave their variable null, so an empty object {} yields an
        // instance whose three properties are all null.
        return EchonetLiteDeviceOffline(
            statusCode,
            generatedTime,
            extra
        )
    }

    override fun toJson(writer: JsonWriter, offline: EchonetLiteDeviceOffline?) {
        // A null argument throws NullPointerException here before anything is written. Callers
        // that must write null need to wrap this adapter with nullSafe().
        Objects.requireNonNull(offline,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("status_code")
        nullableIntAdapter.toJson(writer, offline!!.statusCode)

        writer.name("generated_time")
        nullableLongAdapter.toJson(writer, offline.generatedTime)

        writer.name("extra")
        nullableOfflineExtraAdapter.toJson(writer, offline.extra)

        writer.endObject()
    }

    /**
     * Gives GeneratedJsonAdapter(EchonetLiteDeviceOffline), the label seen when the adapter is
     * printed.
     */
    override fun toString(): String {
        val sb: StringBuilder = StringBuilder(39)
        sb.append("GeneratedJsonAdapter(").append("EchonetLiteDeviceOffline").append(')')
        return sb.toString()
    }
}
