/*
 * Reads and writes AirConSupportList as a JSON object with "models" and "remotes" keys, each
 * holding a list of AirConItem. One list adapter serves both keys, and fromJson skips unknown
 * keys, so objects carrying extra fields still parse.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

class AirConSupportListJsonAdapter(moshi: Moshi) : JsonAdapter<AirConSupportList>() {
    /**
     * Name order matters here: selectName returns 0 for "models" and 1 for "remotes", matching the
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("models",
        "remotes")

    private val nullableListOfAirConItemAdapter: JsonAdapter<List<AirConItem>?> =
        moshi.adapter<List<AirConItem>?>(Types.newParameterizedType(List::class.java, AirConItem::class.java),
        emptySet(),
        "models")

    override fun fromJson(reader: JsonReader): AirConSupportList {
        reader.beginObject()
        // A key that never appears stays null, so the result cannot tell a missing list from an
        // explicit JSON null.
        var models: List<AirConItem>? = null
        var remotes: List<AirConItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> models = nullableListOfAirConItemAdapter.fromJson(reader)
                1 -> remotes = nullableListOfAirConItemAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AirConSupportList(
                models = models,
                remotes = remotes)
    }

    /**
     * Both names are always written; a null list is handed to the list adapter as is rather than
     * the key being left out.
     */
    override fun toJson(writer: JsonWriter, value: AirConSupportList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("models")
        nullableListOfAirConItemAdapter.toJson(writer, value.models)
        writer.name("remotes")
        nullableListOfAirConItemAdapter.toJson(writer, value.remotes)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("AirConSupportList").append(')')
        }
}
