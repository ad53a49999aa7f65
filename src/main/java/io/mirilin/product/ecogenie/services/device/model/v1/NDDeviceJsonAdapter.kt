/*
 * Moshi adapter that maps an NDDevice to a JSON object with uuid, name, model and onlineStatus
 * keys, and back. fromJson fills four local nullables in one pass, then requires all four before
 * constructing the object. toJson writes the same keys in that fixed order. Enum values go through
 * adapters obtained from the Moshi instance, so their wire form depends on how those enums are
 * registered there.
 */
package io.mirilin.product.ecogenie.services.device.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

internal class NDDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDDevice>() {
    /**
     * The indexes 0 to 3 that selectName returns follow this order and must stay aligned with the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "model", "onlineStatus")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel?> =
        moshi.adapter(NDDeviceModel::class.java, emptySet(), "model")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus?> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")


    override fun fromJson(reader: JsonReader): NDDevice {
        var uuid: String? = null
        var name: String? = null
        var model: NDDeviceModel? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys yield -1 and are skipped along with their values, and a repeated known
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> model = nDDeviceModelAdapter.fromJson(reader) ?: throw unexpectedNull("model", "model", reader)
                3 -> onlineStatus =
                    onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "onlineStatus",
                        "onlineStatus",
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Always builds a plain NDDevice, so subclass data beyond these four fields is not
        // restored. For {"uuid":"a","name":"b"} the model check fails first with missingProperty.
        return NDDevice(
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            model = model ?: throw missingProperty("model", "model", reader),
            onlineStatus = onlineStatus ?: throw missingProperty(
                "onlineStatus",
                "onlineStatus",
                reader
            )
        )
    }

    /**
     * Reads properties through their getters, so a subclass's overridden uuid, name or
     * onlineStatus values are what gets written.
     */
    override fun toJson(writer: JsonWriter, device: NDDevice?) {
        if (device == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, device.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, device.name)
        writer.name("model")
        nDDeviceModelAdapter.toJson(writer, device.model)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, device.onlineStatus)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDDevice)"
}
