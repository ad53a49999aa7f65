/*
 * Converts between a JSON object holding a "brands" array and a BleBrandList, passing each array
 * element to the List<BleBrand> adapter obtained from Moshi. fromJson scans the object's keys in
 * any order and skips every key other than "brands". It throws if "brands" is absent or null.
 * toJson writes back only the "brands" key.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class BleBrandListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BleBrandList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("brands")

    private val listOfBleBrandAdapter: JsonAdapter<List<BleBrandList.BleBrand>> =
        moshi.adapter(newParameterizedType(List::class.java,
                BleBrandList.BleBrand::class.java),
            emptySet(),
            "brands")

    override fun fromJson(reader: JsonReader): BleBrandList {
        var brands: List<BleBrandList.BleBrand>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "brands" and -1 for any name not in options; a repeated
            // "brands" key overwrites the list read earlier.
            when (reader.selectName(options)) {
                0 -> brands =
                    listOfBleBrandAdapter.fromJson(reader) ?: throw unexpectedNull("brands",
                        "brands",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"other":1} is skipped entirely and leaves brands null, so missingProperty
        // throws naming "brands".
        return BleBrandList(
            brands = brands ?: throw missingProperty("brands", "brands", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BleBrandList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brands")
        listOfBleBrandAdapter.toJson(writer, value_.brands)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BleBrandList)"
}
