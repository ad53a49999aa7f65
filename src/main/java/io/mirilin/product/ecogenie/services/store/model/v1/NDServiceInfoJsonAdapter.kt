/*
 * Reads and writes NDServiceInfo as a JSON object with two optional string keys, provider and
 * contact. Nothing is required, so an empty object yields an NDServiceInfo with both fields null.
 */
package io.mirilin.product.ecogenie.services.store.model.v1

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

class NDServiceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NDServiceInfo>() {
    private val options = JsonReader.Options.of("provider", "contact")

    /**
     * One nullable string adapter serves both keys. The "provider" argument only labels the
     * lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "provider")

    override fun toString(): String = "GeneratedJsonAdapter(NDServiceInfo)"

    override fun fromJson(reader: JsonReader): NDServiceInfo {
        reader.beginObject()
        var provider: String? = null
        var contact: String? = null

        // A missing key and JSON null both leave the local null. Unknown keys are skipped, and a
        // repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    provider = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    contact = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NDServiceInfo(
            provider = provider,
            contact = contact
        )
    }

    /**
     * Refuses a null NDServiceInfo itself, although its fields may be null and are written through
     * the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, nDServiceInfo: NDServiceInfo?) {
        if (nDServiceInfo == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provider")
        nullableStringAdapter.toJson(writer, nDServiceInfo.provider)
        writer.name("contact")
        nullableStringAdapter.toJson(writer, nDServiceInfo.contact)
        writer.endObject()
    }
}
