/*
 * Converts NDPrimevoltPV3000NV to and from a JSON object with the keys uuid, name, onlineStatus
 * and attributes. Each value is delegated to an adapter taken from Moshi at construction. Reading
 * tolerates any key order and extra keys, but it rejects null or missing values for all four
 * fields. Writing always emits the four keys in the same fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import com.squareup.moshi.internal.Util

class NDPrimevoltPV3000NVJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDPrimevoltPV3000NV>() {
    /**
     * fromJson's when branches 0 to 3 correspond to these names by position. Changing this list
     * means changing those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
        "attributes")

    /**
     * This single adapter serves both uuid and name. The trailing argument only names the field in
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    /**
     * The nested attributes object is handled wholly by the adapter Moshi resolves for
     * RTUModbusAttrs.
     */
    private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> =
        moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDPrimevoltPV3000NV {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The result is the index of a listed key or -1. For a repeated key, the last
            // occurrence wins.
            when (reader.selectName(this.options)) {
                0 -> uuid = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                1 -> name =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                2 -> onlineStatus = this.onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "onlineStatus", "onlineStatus", reader)
                // Attributes is required. An explicit null throws here, and absence is detected
                // after the loop.
                3 -> attributes = this.rTUModbusAttrsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // selectName leaves an unknown name unread, so skipName must come first or
                    // skipValue would consume the name instead of the value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each field still null here was never present and throws missingProperty. For example,
        // {"uuid":"a"} fails on name.
        return NDPrimevoltPV3000NV(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus",
                "onlineStatus",
                reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, nv: NDPrimevoltPV3000NV?) {
        // A null argument is rejected. Nullable writes require wrapping this adapter with
        // nullSafe.
        if (nv == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        this.stringAdapter.toJson(writer, nv.uuid)
        writer.name("name")
        this.stringAdapter.toJson(writer, nv.name)
        writer.name("onlineStatus")
        this.onlineStatusAdapter.toJson(writer, nv.onlineStatus)
        writer.name("attributes")
        this.rTUModbusAttrsAdapter.toJson(writer, nv.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDPrimevoltPV3000NV)"
}
