/*
 * Converts NDYokogawaUPM to and from JSON objects carrying uuid, name, onlineStatus and an
 * RTUModbusAttrs attributes value, with each value delegated to an adapter taken from Moshi at
 * construction. fromJson accepts the keys in any order, skips unknown ones, and creates the device
 * only after the object closes and all four values are present. toJson writes the four keys in a
 * fixed order. No model key is involved in either direction, since NDYokogawaUPM fixes its model
 * in its own constructor.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NDYokogawaUPMJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDYokogawaUPM>() {
    /**
     * The index that selectName returns follows this order (uuid 0, name 1, onlineStatus 2,
     * attributes 3), and -1 covers every other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "uuid",
            "name",
            "onlineStatus",
            "attributes",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "uuid"
        )
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(
            NDDevice.OnlineStatus::class.java,
            emptySet(),
            "onlineStatus"
        )
    /**
     * attributes is read with the RTU attribute type, matching the NDRtuModbusDevice base of
     * NDYokogawaUPM.
     */
    private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> =
        moshi.adapter(
            RTUModbusAttrs::class.java,
            emptySet(),
            "attributes"
        )

    override fun toString(): String = "GeneratedJsonAdapter(NDYokogawaUPM)"

    /**
     * JSON null for any of the four keys throws via unexpectedNull while it is read, and an absent
     * key throws via missingProperty after endObject. A duplicated key ends with its last value.
     */
    override fun fromJson(reader: JsonReader): NDYokogawaUPM {
        reader.beginObject()
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid =
                    stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("uuid", "uuid", reader)

                1 -> name =
                    stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("name", "name", reader)

                2 -> onlineStatus =
                    onlineStatusAdapter.fromJson(reader)
                        ?: throw unexpectedNull("onlineStatus", "onlineStatus", reader)

                3 -> attributes =
                    rTUModbusAttrsAdapter.fromJson(reader)
                        ?: throw unexpectedNull("attributes", "attributes", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Because selectName does not consume an unknown name, skipName removes it
                    // first, and this call then discards the complete value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With several keys missing, the first one in uuid, name, onlineStatus, attributes order
        // is reported.
        return NDYokogawaUPM(
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDYokogawaUPM?,
    ) {
        // This adapter accepts only non-null values, and a nullSafe() wrapper is needed to write
        // JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written every time, in this order.
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, value.onlineStatus)
        writer.name("attributes")
        rTUModbusAttrsAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }
}
