/*
 * Converts WSDeviceData<T> to and from JSON with the keys status_code, generated_time and extra,
 * the same shape as WSBaseData. The extra value is decoded by an adapter for the single type
 * argument, which must be an Extra subtype. Every field is nullable, so missing keys stay null and
 * no presence mask is needed. fromJson always builds a plain WSDeviceData, so this adapter never
 * produces subclasses such as UnknownDeviceData.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Type

class WSDeviceDataJsonAdapter<T : Extra>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<WSDeviceData<T>>() {
    /**
     * This block runs before the property initializers, so a wrong count fails here with
     * IllegalArgumentException before types[0] is read below.
     */
    init {
        require(types.size == 1) {
            buildString {
                append("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ")
                append(types.size)
            }
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("status_code", "generated_time", "extra")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "generatedTime")

    private val nullableTExtraAdapter: JsonAdapter<T?> =
        moshi.adapter(types[0], emptySet(), "extra")

    override fun fromJson(reader: JsonReader): WSDeviceData<T> {
        reader.beginObject()
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: T? = null
        while (reader.hasNext()) {
            // Indices follow options: 0 status_code, 1 generated_time, 2 extra. -1 is an unlisted
            // key, skipped with its value, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                    statusCode = nullableIntAdapter.fromJson(reader)
                }

                1 -> {
                    generatedTime = nullableLongAdapter.fromJson(reader)
                }

                2 -> {
                    extra = nullableTExtraAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WSDeviceData<T>(
            statusCode = statusCode,
            generatedTime = generatedTime,
            extra = extra,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        data: WSDeviceData<T>?,
    ) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All three keys are written in a fixed order, whatever order they were read in.
        writer.beginObject()
        writer.name("status_code")
        nullableIntAdapter.toJson(writer, data.statusCode)

        writer.name("generated_time")
        nullableLongAdapter.toJson(writer, data.generatedTime)

        writer.name("extra")
        nullableTExtraAdapter.toJson(writer, data.extra)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WSDeviceData)"
}
