/*
 * Reads and writes NDElNetLTC as a flat JSON object of uuid, name, onlineStatus and attributes.
 * fromJson scans keys in any order and delegates each value to an adapter fetched from Moshi when
 * this adapter is built. It constructs the device only once the object is closed and every field
 * has been seen non-null. toJson writes the four fields back in a fixed order. The device model is
 * neither read nor written, since NDElNetLTC always sets it itself.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs

class NDElNetLTCJsonAdapter(moshi: Moshi) : JsonAdapter<NDElNetLTC>() {
    /**
     * The indexes of these names are the branch numbers in fromJson; reordering one without the
     * other would send values into the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "name",
        "onlineStatus",
        "attributes"
    )

    /**
     * The same String adapter is shared by uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val attributesAdapter: JsonAdapter<RTUModbusAttrs> =
        moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

    override fun toString(): String = "GeneratedJsonAdapter(NDElNetLTC)"

    override fun fromJson(reader: JsonReader): NDElNetLTC {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for any field throws at once, while an absent key is caught
            // only after the loop. For -1 (no match) the name was not consumed, so skipName and
            // then skipValue discard the pair. A duplicate key keeps its last value.
            when (reader.selectName(options)) {
                0 -> uuid = stringAdapter.fromJson(reader) ?:
                    throw unexpectedNull("uuid", "uuid", reader)
                1 -> name = stringAdapter.fromJson(reader) ?:
                    throw unexpectedNull("name", "name", reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?:
                    throw unexpectedNull("onlineStatus", "onlineStatus", reader)
                3 -> attributes = attributesAdapter.fromJson(reader) ?:
                    throw unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared stays null here and throws; with {"uuid":"x"} the first
        // failure reported is name.
        return NDElNetLTC(
                uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
                attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
                )
    }

    override fun toJson(writer: JsonWriter, ltc: NDElNetLTC?) {
        // Writing null is refused; a nullSafe() wrapper is needed where a null device must be
        // emitted.
        if (ltc == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, ltc.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, ltc.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, ltc.onlineStatus)
        writer.name("attributes")
        attributesAdapter.toJson(writer, ltc.attributes)
        writer.endObject()
    }
}
