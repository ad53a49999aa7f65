/*
 * Converts StaStatus to and from a JSON object whose keys status_code, generated_time and extra
 * map to the constructor's camelCase parameters. fromJson looks up each name in the options table
 * and reads the value through that field's delegate adapter, built once with the adapter. Names
 * not in the table are skipped, and toJson writes all three keys in a fixed order.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

class StaStatusJsonAdapter(moshi: Moshi) : JsonAdapter<StaStatus>() {
    /**
     * The index of each key here is what selectName yields, so the list order and the when
     * branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("status_code", "generated_time", "extra")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi
        .adapter(Int::class.javaObjectType, emptySet(), "statusCode")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi
        .adapter(Long::class.javaObjectType, emptySet(), "generatedTime")

    private val nullableExtraStaAdapter: JsonAdapter<ExtraSta?> = moshi
        .adapter(ExtraSta::class.java, emptySet(), "extra")

    override fun toString(): String = "GeneratedJsonAdapter(StaStatus)"

    /**
     * Nothing is mandatory: a missing key or a JSON null leaves the field null, and if a key
     * repeats, its last value wins.
     */
    override fun fromJson(reader: JsonReader): StaStatus {
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: ExtraSta? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> statusCode = nullableIntAdapter.fromJson(reader)
                1 -> generatedTime = nullableLongAdapter.fromJson(reader)
                2 -> extra = nullableExtraStaAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Construction waits until endObject succeeds, so a truncated or malformed object throws
        // before any StaStatus is created.
        return StaStatus(
            statusCode = statusCode,
            generatedTime = generatedTime,
            extra = extra
        )
    }

    override fun toJson(writer: JsonWriter, value: StaStatus?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status_code")
        nullableIntAdapter.toJson(writer, value.statusCode)
        writer.name("generated_time")
        nullableLongAdapter.toJson(writer, value.generatedTime)
        writer.name("extra")
        nullableExtraStaAdapter.toJson(writer, value.extra)
        writer.endObject()
    }
}
