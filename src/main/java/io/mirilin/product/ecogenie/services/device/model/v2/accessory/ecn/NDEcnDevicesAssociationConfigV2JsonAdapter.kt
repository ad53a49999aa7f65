/*
 * Maps NDEcnDevicesAssociationConfigV2 to and from a JSON object holding one devices array. Each
 * array element goes to the adapter Moshi resolves for NDEcnGenericDeviceAssociationConfig, so
 * per-device rules such as a required model and gatewayUuid are enforced there. fromJson skips
 * unknown keys and rejects a devices value that is null or absent. toJson writes only devices.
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

class NDEcnDevicesAssociationConfigV2JsonAdapter(moshi: Moshi) : JsonAdapter<NDEcnDevicesAssociationConfigV2>() {

    private val options: JsonReader.Options = JsonReader.Options.of("devices")

    /**
     * Resolved once when this adapter is built and reused for every read and write.
     */
    private val listOfNDEcnGenericDeviceAssociationConfigAdapter: JsonAdapter<List<NDEcnGenericDeviceAssociationConfig>> =
        moshi.adapter<List<NDEcnGenericDeviceAssociationConfig>>(
            Types.newParameterizedType(
                MutableList::class.java,
                NDEcnGenericDeviceAssociationConfig::class.java
            ),
            emptySet<Annotation>(), "devices"
        )

    @Volatile
    private var constructorRef: Constructor<NDEcnDevicesAssociationConfigV2>? = null

    override fun fromJson(reader: JsonReader): NDEcnDevicesAssociationConfigV2 {
        var devices: List<NDEcnGenericDeviceAssociationConfig>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // devices
                0 -> {
                    devices = listOfNDEcnGenericDeviceAssociationConfigAdapter.fromJson(reader)
                    // A JSON null array fails here instead of producing a config with no list.
                    if (devices == null) {
                        throw Util.unexpectedNull("devices", "devices", reader)
                    }
                }
            }
        }
        reader.endObject()
        // An empty array is accepted; only a missing key fails here.
        if (devices == null) {
            throw Util.missingProperty("devices", "devices", reader)
        }
        // Only devices is passed, so gatewayUuid on the result stays null unless it is set later.
        return NDEcnDevicesAssociationConfigV2(devices)
    }

    override fun toJson(writer: JsonWriter, value: NDEcnDevicesAssociationConfigV2?) {
        // Null values are rejected; wrap the adapter with nullSafe to write null.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("devices")
        listOfNDEcnGenericDeviceAssociationConfigAdapter.toJson(writer, value!!.devices)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDEcnDevicesAssociationConfigV2)"
    }
}
