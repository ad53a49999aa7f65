/*
 * Converts PushedAps to and from a JSON object with four required keys: alert, sound, category and
 * content-available. The JSON key content-available maps to the Kotlin property contentAvailable,
 * so error reports carry both names. One string adapter serves both sound and category, and the
 * nested alert object goes to the adapter Moshi supplies for Alert. fromJson accepts keys in any
 * order and skips unknown ones, and toJson writes the keys in the order listed.
 */
package io.mirilin.product.ecogenie.services.fcm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.fcm.model.PushedNotification.PushedData.PushedMessage.PushedAps
import io.mirilin.product.ecogenie.services.fcm.model.PushedNotification.PushedData.PushedMessage.PushedAps.Alert

class PushedNotification_PushedData_PushedMessage_PushedApsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushedAps>() {
    /**
     * The hyphenated key is matched exactly as written; a key spelled contentAvailable in the
     * input counts as unknown and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("alert", "sound", "category",
        "content-available")

    private val alertAdapter: JsonAdapter<Alert> = moshi.adapter(Alert::class.java,
        emptySet(), "alert")

    /**
     * Shared by sound and category; the label passed here does not limit its use to sound.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "sound")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "contentAvailable")

    override fun toString(): String = "GeneratedJsonAdapter(PushedNotification.PushedData.PushedMessage.PushedAps)"

    override fun fromJson(reader: JsonReader): PushedAps {
        var alert: Alert? = null
        var sound: String? = null
        var category: String? = null
        var contentAvailable: kotlin.Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    alert = this.alertAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alert", "alert",
                            reader)
                }
                1 -> {
                    sound = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sound", "sound",
                            reader)
                }
                // Reuses the string adapter, and a JSON null for category fails immediately
                // instead of leaving the holder unset.
                2 -> {
                    category = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                            "category", reader)
                }
                3 -> {
                    // The property name and the hyphenated JSON key are passed separately, so the
                    // error names both.
                    contentAvailable = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("contentAvailable", "content-available", reader)
                }
            }
        }
        reader.endObject()
        // All four fields are required. For example, {"alert": {}, "sound": "s", "category": "c"}
        // fails here on contentAvailable, after the whole object has been read.
        return PushedAps(
			alert = alert ?: throw Util.missingProperty("alert", "alert", reader),
			sound = sound ?: throw Util.missingProperty("sound", "sound", reader),
			category = category ?: throw Util.missingProperty("category", "category", reader),
			contentAvailable = contentAvailable ?: throw Util.missingProperty("contentAvailable",
                    "content-available", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PushedAps?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alert")
        this.alertAdapter.toJson(writer, value_.alert)
        writer.name("sound")
        this.stringAdapter.toJson(writer, value_.sound)
        writer.name("category")
        this.stringAdapter.toJson(writer, value_.category)
        // Written under the hyphenated key, the same name that fromJson matches, so the output
        // reads back.
        writer.name("content-available")
        this.intAdapter.toJson(writer, value_.contentAvailable)
        writer.endObject()
    }
}
