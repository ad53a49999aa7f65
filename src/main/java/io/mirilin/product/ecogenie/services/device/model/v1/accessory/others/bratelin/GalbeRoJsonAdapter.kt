/*
 * Converts GalbeRo to and from a JSON object, adding a required integer channelId to the three
 * fields of GalbeRoConfig. fromJson gathers recognised keys into nullable locals in any order,
 * with a repeated key keeping its last value. It checks the required ones only after the object is
 * closed. toJson writes the keys in a fixed order, channelId first.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GalbeRoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GalbeRo>() {
    /**
     * Indices 0 to 3 in fromJson follow this order, so adding or moving a key means renumbering
     * the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channelId", "channelCategory",
        "channelNumber", "channelName")

    /**
     * Int::class.java is the primitive int, so a value like 12.5, or a number beyond the Int
     * range, is rejected by the reader rather than rounded.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "channelId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "channelCategory")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "channelName")

    override fun fromJson(reader: JsonReader): GalbeRo {
        var channelId: Int? = null
        var channelCategory: String? = null
        var channelNumber: String? = null
        var channelName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    channelId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
                        "channelId", reader)
                }
                1 -> {
                    channelCategory = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelCategory",
                        "channelCategory", reader)
                }
                2 -> {
                    channelNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelNumber",
                        "channelNumber", reader)
                }
                3 -> {
                    channelName = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned at the next
                    // key, so extra fields are ignored rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are checked in argument order, so with both channelId and
        // channelNumber absent the error names channelId.
        return GalbeRo(
            channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
            channelCategory = channelCategory ?: throw Util.missingProperty("channelCategory", "channelCategory",
                    reader),
            channelNumber = channelNumber ?: throw Util.missingProperty("channelNumber", "channelNumber",
                    reader),
            channelName = channelName
        )
    }

    override fun toJson(writer: JsonWriter, value_: GalbeRo?) {
        if (value_ == null) {
            throw  NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") 
        }
        writer.beginObject()
        writer.name("channelId")
        intAdapter.toJson(writer, value_.channelId)
        writer.name("channelCategory")
        stringAdapter.toJson(writer, value_.channelCategory)
        writer.name("channelNumber")
        stringAdapter.toJson(writer, value_.channelNumber)
        writer.name("channelName")
        // When channelName is null, Moshi's JsonWriter drops the pending name as well unless
        // serializeNulls is on, so the key disappears from the output.
        nullableStringAdapter.toJson(writer, value_.channelName)
        writer.endObject()
    }

    override fun toString(): String =  buildString(34) {
            append("GeneratedJsonAdapter(").append("GalbeRo").append(')')
        }
}
