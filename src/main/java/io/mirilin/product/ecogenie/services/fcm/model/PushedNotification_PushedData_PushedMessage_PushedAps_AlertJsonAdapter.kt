/*
 * Maps an Alert to and from a JSON object with optional title, subtitle and body strings, all read
 * and written through one nullable string adapter from Moshi. No field is required: a missing key
 * and a JSON null both leave the field null, and unknown keys are skipped.
 */
package io.mirilin.product.ecogenie.services.fcm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.fcm.model.PushedNotification.PushedData.PushedMessage.PushedAps.Alert

class PushedNotification_PushedData_PushedMessage_PushedAps_AlertJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Alert>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "body")

    /**
     * One nullable adapter serves all three keys, so none of them rejects a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    override fun toString(): String =
            "GeneratedJsonAdapter(PushedNotification.PushedData.PushedMessage.PushedAps.Alert)"

    override fun fromJson(reader: JsonReader): Alert {
        var title: String? = null
        var subtitle: String? = null
        var body: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    subtitle = this.nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    body = this.nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // An empty object {} gives an Alert with all three fields null, because this type has no
        // missing-property check.
        return Alert(
			title = title,
			subtitle = subtitle,
			body = body
        )
    }

    override fun toJson(writer: JsonWriter, value_: Alert?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three names are written even when their values are null; the writer's serializeNulls
        // setting decides whether null entries appear in the output.
        writer.beginObject()
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        this.nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("body")
        this.nullableStringAdapter.toJson(writer, value_.body)
        writer.endObject()
    }
}
