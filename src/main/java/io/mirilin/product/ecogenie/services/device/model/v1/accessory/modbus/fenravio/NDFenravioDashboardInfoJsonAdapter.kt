/*
 * Reads and writes NDFenravioDashboardInfo as a JSON object with uuid, name, model, onlineStatus
 * and info. fromJson matches names against options, collects each field into a local and builds
 * the object after the closing brace, so the order of fields in the input does not matter. toJson
 * writes all five fields in a fixed order and sends info through the Info adapter.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

class NDFenravioDashboardInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDFenravioDashboardInfo>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep this order.
     */
    private val options = JsonReader.Options.of(
        "uuid",
        "name",
        "model",
        "onlineStatus",
        "info",
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "uuid")
    private val modelAdapter = moshi.adapter<NDDeviceModel>(NDDeviceModel::class.java, emptySet(), "model")
    private val onlineStatusAdapter = moshi.adapter<NDDevice.OnlineStatus>(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")
    private val infoAdapter = moshi.adapter<NDFenravioDashboardInfo.Info>(NDFenravioDashboardInfo.Info::class.java, emptySet(), "info")

    override fun fromJson(reader: JsonReader): NDFenravioDashboardInfo {
        reader.beginObject()
        var uuid: String? = null
        var name: String? = null
        var model: NDDeviceModel? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDFenravioDashboardInfo.Info? = null
        // Unknown names are skipped together with their values. A repeated key overwrites the
        // earlier value, so the last occurrence is kept.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here at once. A field that
                // never appears fails later, when the object is built.
                0 -> { uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader) }
                1 -> { name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader) }
                2 -> { model = modelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model", reader) }
                3 -> { onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader) }
                // info is the only field allowed to be null or missing; in that case it stays null
                // in the result.
                4 -> { info = infoAdapter.fromJson(reader) }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return NDFenravioDashboardInfo(
            uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            model ?: throw Util.missingProperty("model", "model", reader),
            onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            info,
        )
    }

    /**
     * A null top-level value is refused with a NullPointerException instead of being written as
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value: NDFenravioDashboardInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid"); stringAdapter.toJson(writer, value.uuid)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("model"); modelAdapter.toJson(writer, value.model)
        writer.name("onlineStatus"); onlineStatusAdapter.toJson(writer, value.onlineStatus)
        writer.name("info"); infoAdapter.toJson(writer, value.info)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(NDFenravioDashboardInfo)"
}
