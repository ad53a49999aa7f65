/*
 * Converts UnknownDeviceData to and from JSON objects with the keys status_code, generated_time
 * and extra, each decoded by its own nullable Moshi adapter. Every field is optional: a missing
 * key or a JSON null leaves the field null. For that reason fromJson needs no presence mask and
 * always calls the constructor directly. toJson writes all three keys in that fixed order.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class UnknownDeviceDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnknownDeviceData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status_code", "generated_time", "extra")

    /**
     * javaObjectType requests Moshi's boxed Integer adapter, which accepts JSON null; the
     * primitive int adapter would reject a null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "generatedTime")

    private val nullableExtraAdapter: JsonAdapter<Extra?> =
        moshi.adapter(Extra::class.java, emptySet(), "extra")

    override fun fromJson(reader: JsonReader): UnknownDeviceData {
        reader.beginObject()
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: Extra? = null
        while (reader.hasNext()) {
            // Indices follow the options order: 0 status_code, 1 generated_time, 2 extra. -1 means
            // a key outside that list, and it is skipped with its value. A repeated key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    statusCode = nullableIntAdapter.fromJson(reader)
                }

                1 -> {
                    generatedTime = nullableLongAdapter.fromJson(reader)
                }

                2 -> {
                    extra = nullableExtraAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UnknownDeviceData(
            statusCode = statusCode,
            generatedTime = generatedTime,
            extra = extra,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        data: UnknownDeviceData?,
    ) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status_code")
        nullableIntAdapter.toJson(writer, data.statusCode)

        writer.name("generated_time")
        nullableLongAdapter.toJson(writer, data.generatedTime)

        writer.name("extra")
        nullableExtraAdapter.toJson(writer, data.extra)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UnknownDeviceData)"
}
