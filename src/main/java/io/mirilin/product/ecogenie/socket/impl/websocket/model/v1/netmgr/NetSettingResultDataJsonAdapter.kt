/*
 * Maps NetSettingResultData to and from a JSON object keyed status_code, generated_time and extra.
 * Reading matches each name by its index in the options table and decodes it with the delegate for
 * that field. Unknown keys are skipped, and the instance is constructed once the object is closed.
 * Writing emits the same three keys in the same order, each through the same delegate used for
 * reading.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

class NetSettingResultDataJsonAdapter(moshi: Moshi) : JsonAdapter<NetSettingResultData>() {
    /**
     * Index 0, 1 and 2 in this list must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("status_code", "generated_time", "extra")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi
        .adapter(Int::class.javaObjectType, emptySet(), "statusCode")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi
        .adapter(Long::class.javaObjectType, emptySet(), "generatedTime")

    private val nullableExtraNetSettingResultAdapter: JsonAdapter<ExtraNetSettingResult?> =
        moshi.adapter(ExtraNetSettingResult::class.java, emptySet(), "extra")

    override fun toString(): String = "GeneratedJsonAdapter(NetSettingResultData)"

    /**
     * Every field is optional here: an absent key or a JSON null leaves it null, and a duplicate
     * key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): NetSettingResultData {
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: ExtraNetSettingResult? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> statusCode = nullableIntAdapter.fromJson(reader)
                1 -> generatedTime = nullableLongAdapter.fromJson(reader)
                2 -> extra = nullableExtraNetSettingResultAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return NetSettingResultData(
            statusCode = statusCode,
            generatedTime = generatedTime,
            extra = extra
        )
    }

    override fun toJson(writer: JsonWriter, value: NetSettingResultData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // When the writer's serializeNulls setting is off, each null value here causes its key to
        // be left out of the output as well.
        writer.beginObject()
        writer.name("status_code")
        nullableIntAdapter.toJson(writer, value.statusCode)
        writer.name("generated_time")
        nullableLongAdapter.toJson(writer, value.generatedTime)
        writer.name("extra")
        nullableExtraNetSettingResultAdapter.toJson(writer, value.extra)
        writer.endObject()
    }
}
