/*
 * Converts NDHuaweiSmartLoggerEMI to and from a four-key JSON object: uuid, name, onlineStatus and
 * attributes, the last holding TCPModbusAttrs. Reading fills nullable locals as keys arrive in any
 * order, then checks that all four were seen before calling the constructor. Writing always emits
 * every key, in the order above. Each value passes through a sub-adapter that Moshi resolves once,
 * when this adapter is built.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class NDHuaweiSmartLoggerEMIJsonAdapter(moshi: Moshi) : JsonAdapter<NDHuaweiSmartLoggerEMI>() {
    /**
     * Lookups are by index: the when in fromJson assumes uuid=0, name=1, onlineStatus=2,
     * attributes=3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    /**
     * Delegates the nested attributes object, so its shape is whatever the Moshi adapter for
     * TCPModbusAttrs reads and writes.
     */
    private val tCPModbusAttrsAdapter: JsonAdapter<TCPModbusAttrs> =
        moshi.adapter(TCPModbusAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDHuaweiSmartLoggerEMI {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: TCPModbusAttrs? = null
        reader.beginObject()
        // Example: {"name":"x","uuid":"y",...} still works, since each key is matched on its own,
        // not by its position.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
                    reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                    reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)

                3 -> attributes = tCPModbusAttrsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace before construction, so a missing key is reported
        // only after the whole object is read, naming the first absent one in uuid, name,
        // onlineStatus, attributes order.
        reader.endObject()
        return NDHuaweiSmartLoggerEMI(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NDHuaweiSmartLoggerEMI?) {
        // Null is rejected here; callers that must write null wrap this adapter with nullSafe(),
        // as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, value.onlineStatus)
        writer.name("attributes")
        tCPModbusAttrsAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDHuaweiSmartLoggerEMI)"
}
