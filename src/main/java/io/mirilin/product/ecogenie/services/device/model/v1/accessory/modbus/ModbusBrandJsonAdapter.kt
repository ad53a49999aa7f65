/*
 * Converts ModbusBrand to and from a JSON object with the keys id, name and description. fromJson
 * collects each known key into a local, skips unknown keys along with their values, and builds the
 * brand only after the object closes. toJson writes all three keys in that order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// DO NOT MODIFY THE GENERATED CODE!!!
// DO NOT MODIFY THE GENERATED CODE!!!
// DO NOT MODIFY THE GENERATED CODE!!!
// DO NOT MODIFY THE GENERATED CODE!!!
class ModbusBrandJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModbusBrand>() {
    /**
     * The position of each name here is the index selectName returns, so the order must match the
     * branches in fromJson: 0 is id, 1 is name and 2 is description.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "description",
    )

    /**
     * This one non-null string adapter handles both id and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "description",
    )

    override fun toString(): String = "GeneratedJsonAdapter(" + "ModbusBrand" + ")"

    override fun fromJson(reader: JsonReader): ModbusBrand {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for id or name fails right away, while a key that
                    // never appears fails only after the object ends.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                }
                2 -> {
                    // description accepts null and stays null when the key is absent.
                    description = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModbusBrand(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModbusBrand?) {
        // A null value is refused with an exception rather than written as JSON null.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
