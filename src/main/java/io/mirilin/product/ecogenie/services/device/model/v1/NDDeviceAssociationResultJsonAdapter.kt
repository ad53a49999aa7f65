/*
 * Moshi adapter for NDDeviceAssociationResult that reads and writes only the uuid key. Parsing
 * walks the object once and skips unknown keys, then builds the result, so hostUuid keeps its null
 * default and is never emitted.
 */
package io.mirilin.product.ecogenie.services.device.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class NDDeviceAssociationResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDDeviceAssociationResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uuid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    @Volatile
    private var constructorRef: Constructor<NDDeviceAssociationResult>? = null

    override fun fromJson(reader: JsonReader): NDDeviceAssociationResult {
        var uuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for uuid throws at once, and a repeated uuid key
                // overwrites the earlier value.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked after endObject: an object without uuid, e.g. {"id":"a"}, throws
        // missingProperty.
        return NDDeviceAssociationResult(uuid ?: throw missingProperty("uuid", "uuid", reader))
    }

    override fun toJson(writer: JsonWriter, value_: NDDeviceAssociationResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // hostUuid is dropped here, so a round trip through this adapter resets it to null.
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDDeviceAssociationResult)"
}
