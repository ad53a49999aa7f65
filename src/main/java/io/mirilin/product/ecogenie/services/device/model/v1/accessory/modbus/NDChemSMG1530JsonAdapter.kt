/*
 * Maps NDChemSMG1530 to and from a four-key JSON object (uuid, name, onlineStatus, attributes).
 * The constructor resolves one adapter per value type from the given Moshi, and both directions
 * delegate each value to the matching one, so whatever adapters Moshi holds for OnlineStatus and
 * RTUModbusAttrs shape those values. fromJson accepts keys in any order and checks completeness
 * only once the object has closed, while toJson emits the keys in one fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

class NDChemSMG1530JsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDChemSMG1530>() {
    /**
     * Key positions here drive the when branches in fromJson, so reordering the names requires
     * renumbering those branches.
     */
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus>
    private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs>

    init {
        val types = emptySet<Annotation>()
        this.options = JsonReader.Options.of(
            "uuid",
            "name",
            "onlineStatus",
            "attributes"
        )
        // One String adapter serves both uuid and name.
        this.stringAdapter = moshi.adapter(String::class.java, types, "uuid")
        this.onlineStatusAdapter = moshi.adapter(NDDevice.OnlineStatus::class.java, types, "onlineStatus")
        this.rTUModbusAttrsAdapter = moshi.adapter(RTUModbusAttrs::class.java, types, "attributes")
    }

    override fun fromJson(reader: JsonReader): NDChemSMG1530 {
        reader.beginObject()
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are tolerated: since selectName did not consume the name on -1,
                    // skipName then skipValue discard the pair.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> uuid = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uuid", "uuid", reader)

                1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )

                // The OnlineStatus adapter consumes the whole value from the same reader before
                // the loop advances.
                2 -> onlineStatus = this.onlineStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)

                3 -> attributes = this.rTUModbusAttrsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)
            }
        }
        reader.endObject()
        // The device class supplies the CHEM_SMG_15_30 model itself; any key never seen in the
        // loop raises a missing-property error here.
        return NDChemSMG1530(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty(
                "onlineStatus",
                "onlineStatus",
                reader
            ),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NDChemSMG1530?) {
        // Refusing null keeps the output a complete object; callers needing null must use the
        // nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        this.stringAdapter.toJson(writer, value.uuid)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("onlineStatus")
        this.onlineStatusAdapter.toJson(writer, value.onlineStatus)
        writer.name("attributes")
        this.rTUModbusAttrsAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDChemSMG1530)"
}
