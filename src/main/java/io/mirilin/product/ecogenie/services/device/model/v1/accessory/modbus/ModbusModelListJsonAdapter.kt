/*
 * Reads and writes ModbusModelList as a JSON object with the single key models. The array goes to
 * a Moshi list adapter for ModbusModelNumber, so each element is parsed by that type's own
 * adapter.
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
class ModbusModelListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModbusModelList>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "models",
    )

    /**
     * The list adapter is nullable, so a JSON null or an absent models key gives a null list.
     * Entries inside the list are still parsed by the element adapter, which fails on missing
     * required fields.
     */
    private val nullableListOfModbusModelNumberAdapter: JsonAdapter<List<ModbusModelNumber>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModbusModelNumber::class.java),
            emptySet(), "models")

    override fun toString(): String = "GeneratedJsonAdapter(" + "ModbusModelList" + ")"

    override fun fromJson(reader: JsonReader): ModbusModelList {
        var models: List<ModbusModelNumber>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is models; any other key is skipped together with its value.
            when (reader.selectName(options)) {
                0 -> {
                    models = nullableListOfModbusModelNumberAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModbusModelList(
            models = models
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModbusModelList?) {
        // The wrapper must be non-null even though the list inside it may be null.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("models")
        nullableListOfModbusModelNumberAdapter.toJson(writer, value_.models)
        writer.endObject()
    }
}
