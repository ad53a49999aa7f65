/*
 * Reads and writes the nested OfflineExtra object, in which uuid is required and ed, rssi,
 * error_code and last_read_time are optional. While reading, a bit mask records which optional
 * keys were present. If all four appeared, the constructor is called directly; otherwise a cached
 * synthetic constructor receives the mask so that the omitted parameters take their declared
 * defaults. Writing always emits all five keys in a fixed order.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class EchonetLiteDeviceOffline_OfflineExtraJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EchonetLiteDeviceOffline.OfflineExtra>() {
    /**
     * Positions 0 to 4 match the when branches in fromJson. Positions 1 to 4 also match the mask
     * bits 0x02, 0x04, 0x08 and 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "ed",
        "rssi",
        "error_code",
        "last_read_time",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "uuid"
    )

    /**
     * A single adapter serves ed, rssi and error_code.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "ed"
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "lastReadTime"
    )

    @Volatile
    private var constructorRef: Constructor<EchonetLiteDeviceOffline.OfflineExtra>? = null

    override fun fromJson(reader: JsonReader): EchonetLiteDeviceOffline.OfflineExtra {
        var uuid: String? = null
        var ed: Int? = null
        var rssi: Int? = null
        var errorCode: Int? = null
        var lastReadTime: Long? = null
        // Starts with every bit set. Each optional key that is read clears its own bit, and any
        // bit still set later tells the synthetic constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    // An explicit JSON null for uuid fails the read immediately, naming the key
                    // and the reader path in the error.
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                }
                1 -> {
                    ed = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }
                2 -> {
                    rssi = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04.inv()
                }
                3 -> {
                    errorCode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x08.inv()
                }
                4 -> {
                    lastReadTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe1 is -1 with bits 0x02 through 0x10 cleared, so this branch runs only when all
        // four optional keys were read. For example, input holding only uuid and rssi clears just
        // 0x04, which leaves 0xfffffffb and sends the read to the reflective branch.
        if (mask0 == 0xffffffe1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return EchonetLiteDeviceOffline.OfflineExtra(
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                ed = ed,
                rssi = rssi,
                errorCode = errorCode,
                lastReadTime = lastReadTime
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                (EchonetLiteDeviceOffline.OfflineExtra::class.java.getDeclaredConstructor(String::class.java,
                        java.lang.Integer::class.java, java.lang.Integer::class.java,
                        java.lang.Integer::class.java, java.lang.Long::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it }
                    )
            // Continuing that example, the mask makes ed, errorCode and lastReadTime take their
            // defaults while rssi keeps the value that was read. A missing uuid throws while the
            // arguments are evaluated, before the constructor is invoked.
            return localConstructor.newInstance(
                uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                ed,
                rssi,
                errorCode,
                lastReadTime,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, extra: EchonetLiteDeviceOffline.OfflineExtra?) {
        // Null input throws NullPointerException; wrap the adapter with nullSafe() to accept it.
        Objects.requireNonNull(extra,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, extra!!.uuid)

        writer.name("ed")
        nullableIntAdapter.toJson(writer, extra.ed)

        writer.name("rssi")
        nullableIntAdapter.toJson(writer, extra.rssi)

        writer.name("error_code")
        nullableIntAdapter.toJson(writer, extra.errorCode)

        writer.name("last_read_time")
        nullableLongAdapter.toJson(writer, extra.lastReadTime)

        writer.endObject()
    }

    override fun toString(): String {
        val sb: StringBuilder = StringBuilder(55)
        sb.append("GeneratedJsonAdapter(").append("EchonetLiteDeviceOffline.OfflineExtra").append(')')
        return sb.toString()
    }
}
