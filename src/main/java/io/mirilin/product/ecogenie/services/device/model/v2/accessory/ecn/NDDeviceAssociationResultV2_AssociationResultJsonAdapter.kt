/*
 * Converts AssociationResult to and from a JSON object with two required string keys, sn and uuid.
 * One string adapter from Moshi serves both keys. fromJson keeps each key in a nullable local and
 * ignores unknown keys. It throws when a key holds JSON null, or when a key is still absent after
 * the object closes. toJson always writes both keys, sn first.
 */
package io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class NDDeviceAssociationResultV2_AssociationResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<NDDeviceAssociationResultV2.AssociationResult>() {

    /**
     * selectName gives 0 for sn, 1 for uuid and -1 for anything else, matching the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sn", "uuid")

    /**
     * Shared by sn and uuid, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet<Annotation>(),
        "sn"
    )

    override fun fromJson(reader: JsonReader): NDDeviceAssociationResultV2.AssociationResult {
        var sn: String? = null
        var uuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // sn
                0 -> {
                    sn = stringAdapter.fromJson(reader)
                    if (sn == null) {
                        throw Util.unexpectedNull("sn", "sn", reader)
                    }
                }

                // uuid
                1 -> {
                    // If a key appears twice, the later value overwrites the earlier one.
                    uuid = stringAdapter.fromJson(reader)
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Example: {"sn":"A1"} passes this check, but uuid is still null, so the next check throws
        // missingProperty for uuid.
        if (sn == null) {
            throw Util.missingProperty("sn", "sn", reader)
        }
        if (uuid == null) {
            throw Util.missingProperty("uuid", "uuid", reader)
        }
        return NDDeviceAssociationResultV2.AssociationResult(sn, uuid)
    }

    override fun toJson(writer: JsonWriter, value: NDDeviceAssociationResultV2.AssociationResult?) {
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("sn")
        stringAdapter.toJson(writer, value!!.sn)
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDDeviceAssociationResultV2.AssociationResult)"
    }
}
