/*
 * Converts NDOmronEnvBL01 to and from a JSON object with keys uuid, name, onlineStatus and
 * attributes, all four required. Reading fills one local per key while walking the object and
 * skips keys not in the option table. It then checks each local after the object closes and builds
 * the accessory only if all four are set. Writing emits the four keys in the same order from the
 * instance's properties.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.omronenv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDOmronEnvBL01JsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDOmronEnvBL01>() {
    /**
     * Index order matters: selectName returns 0 to 3 in this order, and the when branches in
     * fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name",
        "onlineStatus", "attributes")

    /**
     * Shared by uuid and name, which are both non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uuid")
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> = moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(),
        "onlineStatus")
    private val bLEDeviceAttrsAdapter: JsonAdapter<BLEDeviceAttrs> = moshi.adapter(BLEDeviceAttrs::class.java, emptySet(),
        "attributes")

    override fun toString(): String = "GeneratedJsonAdapter(NDOmronEnvBL01)"

    override fun fromJson(reader: JsonReader): NDOmronEnvBL01 {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: BLEDeviceAttrs? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means a key outside the table; its value is skipped whole, even when it is a
            // nested object or array.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                2 -> {
                    onlineStatus = onlineStatusAdapter.fromJson(reader)
                    if (onlineStatus == null) {
                        throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                    }
                }

                3 -> {
                    attributes = bLEDeviceAttrsAdapter.fromJson(reader)
                    // A JSON null for attributes fails here at once, before any later keys are
                    // read.
                    if (attributes == null) {
                        throw Util.unexpectedNull("attributes", "attributes", reader)
                    }
                }

            }
        }
        reader.endObject()
        // These checks catch keys that never appeared; with input {"uuid":"u","name":"n"}, uuid
        // and name pass and onlineStatus is the first one reported as missing.
        if (uuid == null) {
            throw Util.missingProperty("uuid", "uuid", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        if (onlineStatus == null) {
            throw Util.missingProperty("onlineStatus", "onlineStatus", reader)
        }
        if (attributes == null) {
            throw Util.missingProperty("attributes", "attributes", reader)
        }
        // By now all four locals are smart-cast to non-null, which the constructor requires.
        return NDOmronEnvBL01(
            uuid = uuid,
            name = name,
            onlineStatus = onlineStatus,
            attributes = attributes
        )
    }

    /**
     * A null instance throws instead of writing JSON null; wrap the adapter with nullSafe() for
     * that.
     */
    override fun toJson(writer: JsonWriter, bl: NDOmronEnvBL01?) {
        if (bl == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, bl.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, bl.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, bl.onlineStatus)
        writer.name("attributes")
        bLEDeviceAttrsAdapter.toJson(writer, bl.attributes)
        writer.endObject()
    }
}
