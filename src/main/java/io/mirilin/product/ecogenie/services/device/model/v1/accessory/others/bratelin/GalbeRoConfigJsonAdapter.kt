/*
 * Converts GalbeRoConfig to and from a JSON object with the keys channelCategory, channelNumber
 * and channelName. fromJson collects each recognised key into a local variable and builds the
 * object only after the closing brace. Key order therefore does not matter, and a repeated key
 * keeps its last value. toJson writes the three keys in a fixed order through the same two string
 * adapters.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GalbeRoConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GalbeRoConfig>() {
    /**
     * selectName returns the position of a key in this list, so the indices 0, 1 and 2 in fromJson
     * must stay in step with this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channelCategory", "channelNumber",
        "channelName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "channelCategory")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "channelName")

    override fun fromJson(reader: JsonReader): GalbeRoConfig {
        var channelCategory: String? = null
        var channelNumber: String? = null
        var channelName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null here fails at once with unexpectedNull, whereas an
                    // absent key is only caught after endObject by missingProperty.
                    channelCategory = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelCategory",
                        "channelCategory", reader)
                }
                1 -> {
                    channelNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelNumber",
                        "channelNumber", reader)
                }
                2 -> {
                    channelName = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys, such as a channelId sent along with the config, are skipped
                    // together with their whole value, including nested objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GalbeRoConfig(
            channelCategory = channelCategory ?: throw Util.missingProperty("channelCategory", "channelCategory",
                    reader),
            channelNumber = channelNumber ?: throw Util.missingProperty("channelNumber", "channelNumber",
                    reader),
            channelName = channelName
        )
    }

    override fun toJson(writer: JsonWriter, value_: GalbeRoConfig?) {
        if (value_ == null) {
            throw  NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") 
        }
        writer.beginObject()
        writer.name("channelCategory")
        stringAdapter.toJson(writer, value_.channelCategory)
        writer.name("channelNumber")
        stringAdapter.toJson(writer, value_.channelNumber)
        writer.name("channelName")
        nullableStringAdapter.toJson(writer, value_.channelName)
        writer.endObject()
    }

    /**
     * The 40 is only an initial capacity; the 35-character result fits without the builder
     * growing.
     */
    override fun toString(): String =  buildString(40) {
            append("GeneratedJsonAdapter(").append("GalbeRoConfig").append(')')
        }
}
