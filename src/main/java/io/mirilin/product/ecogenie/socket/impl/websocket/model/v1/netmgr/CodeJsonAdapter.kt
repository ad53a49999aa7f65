/*
 * Converts Code to and from a JSON object with one optional key, code. Unknown keys are skipped,
 * and both a missing code and a JSON null give a Code whose code is null.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class CodeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Code>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("code")

    /**
     * Requesting the boxed Integer type gives an adapter that accepts and returns null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    override fun toString(): String = "GeneratedJsonAdapter(Code)"

    override fun fromJson(reader: JsonReader): Code {
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Code(
            code = code,
        )
    }

    override fun toJson(writer: JsonWriter, code: Code?) {
        if (code == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        // A null code is passed on as a null value. Whether the code key then appears depends on
        // the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, code.code)
        writer.endObject()
    }
}
