/*
 * Maps Usb2EthernetStatus to and from a JSON object keyed status_code, generated_time and extra.
 * While reading, each name is resolved against the options table and its value is decoded by that
 * field's delegate. The extra delegate is whatever adapter Moshi provides for ExtraUsb2Ethernet.
 * Unknown keys are skipped, and writing emits the three keys in a fixed order.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

class Usb2EthernetStatusJsonAdapter(moshi: Moshi) : JsonAdapter<Usb2EthernetStatus>() {
    /**
     * selectName reports a key's position in this list, which the when branches in fromJson rely
     * on as 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("status_code", "generated_time", "extra")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi
        .adapter(Int::class.javaObjectType, emptySet(), "statusCode")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi
        .adapter(Long::class.javaObjectType, emptySet(), "generatedTime")

    private val nullableExtraUsb2EthernetAdapter: JsonAdapter<ExtraUsb2Ethernet?> =
        moshi.adapter(ExtraUsb2Ethernet::class.java, emptySet(), "extra")

    override fun toString(): String = "GeneratedJsonAdapter(Usb2EthernetStatus)"

    /**
     * All three fields are optional: an absent key or an explicit null leaves the field null, and
     * a repeated key keeps its final value.
     */
    override fun fromJson(reader: JsonReader): Usb2EthernetStatus {
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: ExtraUsb2Ethernet? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> statusCode = nullableIntAdapter.fromJson(reader)
                1 -> generatedTime = nullableLongAdapter.fromJson(reader)
                2 -> extra = nullableExtraUsb2EthernetAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Usb2EthernetStatus(
            statusCode = statusCode,
            generatedTime = generatedTime,
            extra = extra
        )
    }

    override fun toJson(writer: JsonWriter, value: Usb2EthernetStatus?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // With serializeNulls off on the writer, any null among these values drops its key from
        // the output too.
        writer.beginObject()
        writer.name("status_code")
        nullableIntAdapter.toJson(writer, value.statusCode)
        writer.name("generated_time")
        nullableLongAdapter.toJson(writer, value.generatedTime)
        writer.name("extra")
        nullableExtraUsb2EthernetAdapter.toJson(writer, value.extra)
        writer.endObject()
    }
}
