/*
 * Reads and writes NDHybridWaterHeaterUpdateConfig as a JSON object that holds only "name".
 * hostUuid is neither read nor written, so a decoded config always carries the constructor's
 * default hostUuid, and serializing a config drops whatever hostUuid it held. Keys other than
 * "name" are skipped.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

class NDHybridWaterHeaterUpdateConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDHybridWaterHeaterUpdateConfig>() {
    /**
     * Only "name" gets index 0; every other key, "hostUuid" included, takes the -1 branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(NDHybridWaterHeaterUpdateConfig)"

    override fun fromJson(reader: JsonReader): NDHybridWaterHeaterUpdateConfig {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike the required fields in the other adapters here, a JSON null is accepted
                // at this step, and the check is deferred to construction. A repeated "name" keeps
                // the last value.
                0 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so that the reader stays aligned on names.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing or null name arrives here as null and this throws, so name is required in
        // practice.
        return NDHybridWaterHeaterUpdateConfig(
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    /**
     * The output object has exactly one key, so round-tripping a config with a non-default
     * hostUuid loses that value.
     */
    override fun toJson(writer: JsonWriter, value_: NDHybridWaterHeaterUpdateConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
