/*
 * Reads and writes ModbusBrandList as a JSON object with the single key brands. The array itself
 * goes to a list adapter that Moshi builds for List of ModbusBrand, and that adapter uses the
 * brand adapter for each element.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

// DO NOT MODIFY THE GENERATED CODE!!!
// DO NOT MODIFY THE GENERATED CODE!!!
// DO NOT MODIFY THE GENERATED CODE!!!
// DO NOT MODIFY THE GENERATED CODE!!!
class ModbusBrandListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModbusBrandList>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "brands",
    )

    /**
     * The list adapter is nullable, so a JSON null or a missing brands key yields a null list
     * rather than an error.
     */
    private val nullableListOfModbusBrandAdapter: JsonAdapter<List<ModbusBrand>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModbusBrand::class.java),
            emptySet(), "brands")

    override fun toString(): String = "GeneratedJsonAdapter(" + "ModbusBrandList" + ")"

    override fun fromJson(reader: JsonReader): ModbusBrandList {
        var brands: List<ModbusBrand>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is brands, the only option; any other key is skipped together with its
            // value.
            when (reader.selectName(options)) {
                0 -> {
                    brands = nullableListOfModbusBrandAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModbusBrandList(
            brands = brands
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModbusBrandList?) {
        // Only the wrapper must be non-null; the list inside it may be null.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("brands")
        nullableListOfModbusBrandAdapter.toJson(writer, value_.brands)
        writer.endObject()
    }
}
