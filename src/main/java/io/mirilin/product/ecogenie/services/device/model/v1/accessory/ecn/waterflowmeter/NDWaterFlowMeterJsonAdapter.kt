/*
 * Converts NDWaterFlowMeter to and from a JSON object with uuid, name, onlineStatus and
 * attributes, the same shape NDSolarPowerJsonAdapter handles. fromJson fills nullable locals as
 * keys arrive in any order and skips unknown keys. Once endObject has consumed the closing brace,
 * each of the four fields must be set or reading fails. The device model is not read from JSON
 * because NDWaterFlowMeter fixes it itself, and toJson writes the keys in options order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.waterflowmeter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDWaterFlowMeterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDWaterFlowMeter>() {
    /**
     * The branch indices below follow this order: uuid 0, name 1, onlineStatus 2, attributes 3.
     */
    private val options: Options =
        Options.of("uuid", "name", "onlineStatus", "attributes")

    /**
     * One String adapter reads and writes both uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val ecnDeviceAttrsAdapter: JsonAdapter<EcnDeviceAttrs> =
        moshi.adapter(EcnDeviceAttrs::class.java, emptySet(), "attributes")

    override fun toString(): String = "GeneratedJsonAdapter(NDWaterFlowMeter)"

    override fun fromJson(reader: JsonReader): NDWaterFlowMeter {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: EcnDeviceAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once through Util.unexpectedNull, and a duplicate key
                // overwrites the earlier value.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
                    reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                    reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                3 -> attributes = ecnDeviceAttrsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with uuid, name and onlineStatus but no attributes fails here on
        // attributes, after the whole object has been read.
        return NDWaterFlowMeter(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus",
                reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    /**
     * A null value throws instead of being written as JSON null, so callers must wrap the adapter
     * in nullSafe() for nullable values.
     */
    override fun toJson(writer: JsonWriter, value: NDWaterFlowMeter?) {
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
        ecnDeviceAttrsAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }
}
