/*
 * Reads and writes NDDeviceAssociationResultV2 as a JSON object whose only handled key is devices.
 * fromJson walks the object's keys and hands the devices value to a list adapter that Moshi
 * resolves when this adapter is built. It then builds the result from that list alone, so hostUuid
 * and model keep their null defaults. toJson writes the same single key, so those two fields never
 * reach JSON.
 */
package io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class NDDeviceAssociationResultV2JsonAdapter(moshi: Moshi) : JsonAdapter<NDDeviceAssociationResultV2>() {

    /**
     * selectName returns 0 for devices and -1 for any other key, which is then skipped together
     * with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("devices")

    private val listOfAssociationResultAdapter: JsonAdapter<List<NDDeviceAssociationResultV2.AssociationResult>> =
        moshi.adapter<List<NDDeviceAssociationResultV2.AssociationResult>>(
            Types.newParameterizedType(MutableList::class.java, NDDeviceAssociationResultV2.AssociationResult::class.java),
            emptySet<Annotation>(),
            "devices"
        )

    @Volatile
    private var constructorRef: Constructor<NDDeviceAssociationResultV2>? = null

    override fun fromJson(reader: JsonReader): NDDeviceAssociationResultV2 {
        var devices: List<NDDeviceAssociationResultV2.AssociationResult>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // devices
                0 -> {
                    devices = listOfAssociationResultAdapter.fromJson(reader)
                    // A JSON null for devices fails here at once, before the missing-key check
                    // after the loop.
                    if (devices == null) {
                        throw Util.unexpectedNull("devices", "devices", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Reached only when the devices key never appeared; an empty array passes as an empty
        // list.
        if (devices == null) {
            throw Util.missingProperty("devices", "devices", reader)
        }
        return NDDeviceAssociationResultV2(devices)
    }

    override fun toJson(writer: JsonWriter, value: NDDeviceAssociationResultV2?) {
        // Null values are rejected; wrap the adapter with nullSafe to write null.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("devices")
        listOfAssociationResultAdapter.toJson(writer, value!!.devices)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDDeviceAssociationResultV2)"
    }
}
