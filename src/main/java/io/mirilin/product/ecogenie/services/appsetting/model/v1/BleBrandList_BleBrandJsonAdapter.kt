/*
 * Reads and writes one BleBrand as a JSON object with the keys id, name, description,
 * manufactorCode and definition. fromJson stores each recognized key in a nullable local, skips
 * unknown keys and builds the BleBrand only after the object ends. Keys may therefore arrive in
 * any order, and a repeated key keeps its last value. id, name and description must be present and
 * non-null, while manufactorCode and definition may be missing or null and then stay null. toJson
 * emits the same five keys in that fixed order.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class BleBrandList_BleBrandJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BleBrandList.BleBrand>() {
    /**
     * The index order here fixes the when branches below: 0 id, 1 name, 2 description, 3
     * manufactorCode, 4 definition; the JSON key manufactorCode fills the property
     * manufactureCode.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "description", "manufactorCode", "definition")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * Shared by manufactureCode and definition; a JSON null read through it gives null instead of
     * throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java,
            emptySet(), "manufactureCode")

    override fun fromJson(reader: JsonReader): BleBrandList.BleBrand {
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var manufactureCode: String? = null
        var definition: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id =
                    intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name",
                    "name", reader)
                // description goes through the non-null stringAdapter, so a JSON null here throws,
                // unlike the two optional fields.
                2 -> description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description", "description",
                    reader)
                3 -> manufactureCode = nullableStringAdapter.fromJson(reader)
                4 -> definition = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BleBrandList.BleBrand(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            description = description ?: throw missingProperty("description", "description", reader),
            manufactureCode = manufactureCode,
            definition = definition
        )
    }

    override fun toJson(writer: JsonWriter, value_: BleBrandList.BleBrand?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        // Written under the same manufactorCode key that fromJson reads, so a round trip keeps the
        // value.
        writer.name("manufactorCode")
        nullableStringAdapter.toJson(writer, value_.manufactureCode)
        writer.name("definition")
        nullableStringAdapter.toJson(writer, value_.definition)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(BleBrandList.BleBrand)"
}
