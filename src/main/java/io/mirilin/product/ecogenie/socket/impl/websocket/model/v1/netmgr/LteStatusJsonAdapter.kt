/*
 * Converts LteStatus to and from a JSON object whose snake_case keys status_code, generated_time
 * and extra map to the camelCase constructor parameters. fromJson matches each name against the
 * options table and decodes the value with a delegate adapter created once at construction. It
 * skips unknown keys, and toJson writes the three keys in a fixed order.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

class LteStatusJsonAdapter(moshi: Moshi) : JsonAdapter<LteStatus>() {
    /**
     * selectName returns each key's index in this list, so reordering the keys requires reordering
     * the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("status_code", "generated_time", "extra")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi
        .adapter(Int::class.javaObjectType, emptySet(), "statusCode")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi
        .adapter(Long::class.javaObjectType, emptySet(), "generatedTime")

    private val nullableExtraLteAdapter: JsonAdapter<ExtraLte?> = moshi
        .adapter(ExtraLte::class.java, emptySet(), "extra")

    override fun toString(): String = "GeneratedJsonAdapter(LteStatus)"

    /**
     * No field is required: an absent key and a JSON null both leave that field null, and a
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): LteStatus {
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: ExtraLte? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> statusCode = nullableIntAdapter.fromJson(reader)
                1 -> generatedTime = nullableLongAdapter.fromJson(reader)
                2 -> extra = nullableExtraLteAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The object is built only after endObject, so a malformed tail fails before any LteStatus
        // exists.
        return LteStatus(
            statusCode = statusCode,
            generatedTime = generatedTime,
            extra = extra
        )
    }

    override fun toJson(writer: JsonWriter, value: LteStatus?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status_code")
        nullableIntAdapter.toJson(writer, value.statusCode)
        writer.name("generated_time")
        nullableLongAdapter.toJson(writer, value.generatedTime)
        writer.name("extra")
        nullableExtraLteAdapter.toJson(writer, value.extra)
        writer.endObject()
    }
}
