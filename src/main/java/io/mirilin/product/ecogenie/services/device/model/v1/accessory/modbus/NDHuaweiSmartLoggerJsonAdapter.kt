/*
 * Maps NDHuaweiSmartLogger to JSON and back using the keys uuid, name, onlineStatus and
 * attributes. fromJson loops over the object, storing each recognised value and skipping the rest.
 * It raises a JsonDataException for a null or absent field. toJson writes all four keys through
 * the same sub-adapters, which are resolved from Moshi when the adapter is created and not changed
 * afterwards.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class NDHuaweiSmartLoggerJsonAdapter(moshi: Moshi) : JsonAdapter<NDHuaweiSmartLogger>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

    /**
     * Reused for name as well as uuid, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val tCPModbusAttrsAdapter: JsonAdapter<TCPModbusAttrs> =
        moshi.adapter(TCPModbusAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDHuaweiSmartLogger {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: TCPModbusAttrs? = null
        // The reader must be at the start of an object; any other token makes beginObject throw
        // before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: "uuid": null throws here even though the key is present; leaving the
                // key out instead fails later as a missing property.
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
                    // Skips nested arrays or objects whole, so extra keys the model does not know
                    // are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each property is checked in argument order, so with uuid and name both absent the error
        // names uuid.
        return NDHuaweiSmartLogger(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)

        )
    }

    override fun toJson(writer: JsonWriter, value: NDHuaweiSmartLogger?) {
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

    /**
     * Only a label for debugging and logs; it has no effect on parsing.
     */
    override fun toString(): String = "GeneratedJsonAdapter(NDHuaweiSmartLogger)"
}
