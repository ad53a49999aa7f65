/*
 * Reads and writes MotionAttrs as a JSON object whose only known key is "macAddress". fromJson
 * keeps that key's value in a local and skips every other key and its value. It constructs
 * MotionAttrs only once the object is closed.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MotionAttrsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MotionAttrs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("macAddress")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "macAddress")

    override fun fromJson(reader: JsonReader): MotionAttrs {
        reader.beginObject()

        var macAddress: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here throws at once, and a repeated key keeps the last value read.
                0 -> macAddress = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("macAddress", "macAddress", reader)
            }
        }
        reader.endObject()
        // An absent key throws here, after endObject, and the error takes its location from the
        // reader.
        return MotionAttrs(macAddress = macAddress ?: throw Util.missingProperty("macAddress", "macAddress", reader))
    }

    override fun toJson(writer: JsonWriter, attrs: MotionAttrs?) {
        // Nulls are refused rather than written, so callers that want JSON null must wrap this
        // adapter with nullSafe().
        if (attrs == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("macAddress")
        stringAdapter.toJson(writer, attrs.macAddress)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MotionAttrs)"
}
