package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import app.reflect.j_2
import moshi.adapters.c_2

internal class NDHuaweiSmartLoggerEMIJsonAdapter(moshi: Moshi) : JsonAdapter<NDHuaweiSmartLoggerEMI>() {
    /**
     * selectName returns each name's position here, and the when branches below match on those
     * indexes, so the order must not change.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

    /**
     * This single String adapter reads and writes both uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val tCPModbusAttrsAdapter: JsonAdapter<TCPModbusAttrs> =
        moshi.adapter(TCPModbusAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDHuaweiSmartLoggerEMI {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: TCPModbusAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the four fields throws right away. A field left
                // out throws only after endObject. A repeated name keeps its last value.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw c_2.o("uuid", "uuid",
                    reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw c_2.o("name", "name",
                    reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader)
                    ?: throw c_2.o("onlineStatus", "onlineStatus", reader)

                3 -> attributes = tCPModbusAttrsAdapter.fromJson(reader)
                    ?: throw c_2.o("attributes", "attributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown value is skipped too, so the next hasNext sees the following
                    // name. Any model key in the input ends up here and is ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is required, so input missing any one of them fails here and never builds a
        // partial device.
        return NDHuaweiSmartLoggerEMI(
            uuid = uuid ?: throw c_2.h("uuid", "uuid", reader),
            name = name ?: throw c_2.h("name", "name", reader),
            onlineStatus = onlineStatus ?: throw c_2.h("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw c_2.h("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: j_2, value: NDHuaweiSmartLoggerEMI?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Only the four read keys are written, with no model. The model is restored from the
        // adapter's class when the JSON is read back.
        writer.c()
        writer.h("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.h("name")
        stringAdapter.toJson(writer, value.name)
        writer.h("onlineStatus")
        onlineStatusAdapter.toJson(writer, value.onlineStatus)
        writer.h("attributes")
        tCPModbusAttrsAdapter.toJson(writer, value.attributes)
        writer.g()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDHuaweiSmartLoggerEMI)"
}
