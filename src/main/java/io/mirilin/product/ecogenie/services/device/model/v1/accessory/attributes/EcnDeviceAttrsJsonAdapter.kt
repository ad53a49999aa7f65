/*
 * Converts EcnDeviceAttrs to and from a JSON object with the two string keys "instanceCode" and
 * "manufacturerName". fromJson walks the object once, stores each matched value in a local, and
 * builds the instance only after endObject, so key order does not matter. Both keys are required
 * and must not be null. An explicit null fails at once, and an absent key fails after the object
 * closes. toJson writes both keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EcnDeviceAttrsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EcnDeviceAttrs>() {
    /**
     * The position of each name here is what selectName returns, so the when branches 0 and 1 must
     * stay in step with this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("instanceCode", "manufacturerName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "instanceCode")

    override fun fromJson(reader: JsonReader): EcnDeviceAttrs {
        reader.beginObject()

        var instanceCode: String? = null
        var manufacturerName: String? = null
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values, and a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> instanceCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("instanceCode", "instanceCode", reader)
                1 -> manufacturerName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("manufacturerName", "manufacturerName", reader)
            }
        }
        reader.endObject()
        return EcnDeviceAttrs(
            instanceCode = instanceCode ?: throw Util.missingProperty("instanceCode", "instanceCode", reader),
            manufacturerName = manufacturerName ?: throw Util.missingProperty(
                "manufacturerName", "manufacturerName", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, attrs: EcnDeviceAttrs?) {
        if (attrs == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("instanceCode")
        stringAdapter.toJson(writer, attrs.instanceCode)
        writer.name("manufacturerName")
        stringAdapter.toJson(writer, attrs.manufacturerName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EcnDeviceAttrs)"
}
