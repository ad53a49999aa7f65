/*
 * Reads and writes NDFenravioH7 as a JSON object with uuid, name, onlineStatus and attributes, all
 * of them required. No model field is read or written, because the NDFenravioH7 constructor
 * supplies the model itself. fromJson gathers the fields in any order and builds the device after
 * the closing brace. toJson writes the four fields in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs

class NDFenravioH7JsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDFenravioH7>() {
    /**
     * Each name's position is the index selectName returns, and the when branches in fromJson rely
     * on that.
     */
    private val options = JsonReader.Options.of(
        "uuid",
        "name",
        "onlineStatus",
        "attributes",
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "uuid")
    private val onlineStatusAdapter = moshi.adapter<NDDevice.OnlineStatus>(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")
    private val attributesAdapter = moshi.adapter<RTUModbusAttrs>(RTUModbusAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDFenravioH7 {
        reader.beginObject()
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null
        // Names outside options, including any model key, are skipped together with their values.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here at once and names the field. A field missing from
                // the input passes the loop and fails only in the constructor call below.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                3 -> attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Unlike info in the dashboard adapter, attributes is required, so a payload without it
        // throws missingProperty.
        return NDFenravioH7(
            uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
        )
    }

    /**
     * A null device is refused with a NullPointerException instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: NDFenravioH7?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid"); stringAdapter.toJson(writer, value.uuid)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("onlineStatus"); onlineStatusAdapter.toJson(writer, value.onlineStatus)
        writer.name("attributes"); attributesAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(NDFenravioH7)"
}
