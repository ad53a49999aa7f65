/*
 * Converts NDError to and from JSON through Moshi, using the keys code, message and requestId.
 * fromJson overwrites each field whose key appears and skips unknown keys. For a non-null value,
 * toJson writes all three keys. The member adapters are fetched from the Moshi instance once, when
 * the adapter is built.
 */
package io.mirilin.product.ecogenie.services

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NDErrorJsonAdapter(moshi: Moshi) : JsonAdapter<NDError>() {
    /**
     * The key order fixes the indices 0, 1 and 2 that selectName returns in fromJson, so
     * reordering these names would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "requestId")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "requestId")

    override fun fromJson(reader: JsonReader): NDError {
        // Fields absent from the JSON keep the data class defaults.
        val default = NDError()
        var code: Int = default.code
        var message: String = default.message
        var requestId: String? = default.requestId
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for code or message throws an error naming that key. A null requestId is
            // accepted and replaces the default.
            when (reader.selectName(options)) {
                0 ->
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code",
                        "code",
                        reader
                    )

                1 ->
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message",
                        "message",
                        reader
                    )

                2 ->
                    requestId = nullableStringAdapter.fromJson(reader)
                else -> {
                    // An unmatched key and its value are consumed so the reader moves on to the
                    // next name. For example, {"code":5,"extra":1} gives code 5 with the default
                    // message.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NDError(
            code = code,
            message = message,
            requestId = requestId
        )
    }

    override fun toJson(writer: JsonWriter, value: NDError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("requestId")
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDError)"
}
