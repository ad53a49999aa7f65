/*
 * Converts WSBaseData<T> to and from JSON objects with the keys status_code, generated_time and
 * extra. The extra value is decoded by an adapter for the type argument passed in types. All three
 * fields are nullable, so missing keys stay null and fromJson always calls the constructor
 * directly. The result is always a plain WSBaseData, never a subclass.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Type

class WSBaseDataJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<WSBaseData<T>>() {
    /**
     * types must hold exactly the one type argument for T, for example [String] for
     * WSBaseData<String>. Any other count makes require throw IllegalArgumentException, and
     * because this block runs before the property initializers, that happens before types[0] is
     * read.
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

    /**
     * Built from types[0], which the init check guarantees exists.
     */
    private val nullableTNullableAnyAdapter: JsonAdapter<T?> =
        moshi.adapter(types[0], emptySet(), "extra")

    override fun fromJson(reader: JsonReader): WSBaseData<T> {
        reader.beginObject()
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: T? = null
        while (reader.hasNext()) {
            // A key not in options gives -1 and is skipped with its value; repeated keys overwrite
            // earlier ones.
            when (reader.selectName(options)) {
                0 -> {
                    statusCode = nullableIntAdapter.fromJson(reader)
                }

                1 -> {
                    generatedTime = nullableLongAdapter.fromJson(reader)
                }

                2 -> {
                    extra = nullableTNullableAnyAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WSBaseData<T>(
            statusCode = statusCode,
            generatedTime = generatedTime,
            extra = extra,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        data: WSBaseData<T>?,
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
        nullableTNullableAnyAdapter.toJson(writer, data.extra)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WSBaseData)"
}
