/*
 * Maps NDCamUpdateConfig.UpdateAttributes to and from a JSON object with the single key
 * linkwithDeviceUuid. Any other key is skipped, and because the field is nullable with no default,
 * a missing key, an explicit null and an empty object all give attributes whose linkwithDeviceUuid
 * is null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NDCamUpdateConfig_UpdateAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDCamUpdateConfig.UpdateAttributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("linkwithDeviceUuid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "linkwithDeviceUuid")

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDCamUpdateConfig.UpdateAttributes)"
    }

    override fun fromJson(reader: JsonReader): NDCamUpdateConfig.UpdateAttributes? {
        var linkwithDeviceUuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> linkwithDeviceUuid = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    // Unknown name, skip it.
                }
            }
        }
        reader.endObject()
        // No presence check is needed, since the constructor accepts null.
        return NDCamUpdateConfig.UpdateAttributes(linkwithDeviceUuid = linkwithDeviceUuid)
    }

    override fun toJson(writer: JsonWriter, value_: NDCamUpdateConfig.UpdateAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is written even when the value is null, leaving what appears in the output to
        // the writer's null handling.
        writer.name("linkwithDeviceUuid")
        nullableStringAdapter.toJson(writer, value_.linkwithDeviceUuid)
        writer.endObject()
    }
}
