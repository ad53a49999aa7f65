/*
 * Reads and writes NDModbusUpdateConfig as a JSON object holding only the name key. fromJson
 * treats a null name and an absent name alike as missing, and throws JsonDataException with the
 * reader path. hostUuid is neither read nor written, so each decoded config gets the constructor's
 * default hostUuid.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class NDModbusUpdateConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDModbusUpdateConfig>() {
    /**
     * Only name can be selected; every other key, hostUuid included, falls to the -1 branch and is
     * skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "name"
    )

    @Volatile
    private var constructorRef: Constructor<NDModbusUpdateConfig>? = null

    override fun fromJson(reader: JsonReader): NDModbusUpdateConfig {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The read is nullable, so both null and absence reach the single check after
                    // endObject.
                    name = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NDModbusUpdateConfig(
            name = name ?: throw JsonDataException("Required value 'name' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value_: NDModbusUpdateConfig?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDModbusUpdateConfig)"
}
