/*
 * Converts the PushedData wrapper to and from JSON using the same pattern as the top-level
 * adapter. The only known key is "message", whose value is delegated to the PushedMessage adapter
 * that Moshi supplies, and every other key is skipped. The object is built only after the closing
 * brace. An absent message and an explicit null message both fail, but through different errors.
 */
package io.mirilin.product.ecogenie.services.fcm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class PushedNotification_PushedDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<PushedNotification.PushedData>() {
    /**
     * selectName yields 0 for "message" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val pushedMessageAdapter: JsonAdapter<PushedNotification.PushedData.PushedMessage> =
        moshi.adapter(PushedNotification.PushedData.PushedMessage::class.java, emptySet(),
            "message")

    override fun fromJson(reader: JsonReader): PushedNotification.PushedData {
        var data: PushedNotification.PushedData.PushedMessage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null raises unexpectedNull here, before the loop ends.
                0 -> data = pushedMessageAdapter.fromJson(reader) ?: throw
                unexpectedNull("message", "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is reached with data still null only when the key never appeared, which raises
        // missingProperty.
        return PushedNotification.PushedData(
            data ?: throw missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PushedNotification.PushedData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        pushedMessageAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * The resulting text is 51 characters, so the capacity of 53 is enough.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("PushedNotification.PushedData")
            .append(')')
    }
}
