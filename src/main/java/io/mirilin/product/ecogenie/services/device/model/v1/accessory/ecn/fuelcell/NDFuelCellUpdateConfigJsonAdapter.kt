/*
 * Reads and writes NDFuelCellUpdateConfig as a JSON object holding only "name". hostUuid is
 * neither read nor written, so a decoded config always gets the constructor's default for it. Name
 * is read through a nullable adapter and only checked after the object closes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter

class NDFuelCellUpdateConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDFuelCellUpdateConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<NDFuelCellUpdateConfig>? = null

    override fun fromJson(reader: JsonReader): NDFuelCellUpdateConfig {
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    name =
                        nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Any other key, including "hostUuid", lands here; {"name":"A","hostUuid":"h"}
                    // decodes to name "A" with the default hostUuid.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing or explicit-null name gets through the loop and is reported here as a data error.
        return NDFuelCellUpdateConfig(
            name = name ?: throw JsonDataException("Required value 'name' missing at ${reader.path}"),
        )
    }

    override fun toJson(writer: JsonWriter, value: NDFuelCellUpdateConfig?) {
        // A null config cannot be written as an object; nullSafe() is needed for that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        // Only name is written, so a config created with a non-default hostUuid loses it on a
        // write-then-read round trip.
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    /**
     * The output "GeneratedJsonAdapter(NDFuelCellUpdateConfig)" is 44 characters, within the
     * starting capacity of 50.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(")
        append("NDFuelCellUpdateConfig")
        append(')')
    }
}
