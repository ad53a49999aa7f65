/*
 * Converts NDSmartMeter to and from a JSON object whose four keys, uuid, name, onlineStatus and
 * attributes, are all required. Adapters for strings, OnlineStatus and SmartMeterAttrs are fetched
 * once from the given Moshi and reused on every call. fromJson reads keys in any order into
 * nullable locals and skips unknown keys. It builds NDSmartMeter only after endObject, so a
 * failure on any field aborts before an object exists.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.SmartMeterAttrs

class NDSmartMeterJsonAdapter(moshi: Moshi) : JsonAdapter<NDSmartMeter>() {
    /**
     * Each name's index here is the branch number used in fromJson, so the two must change
     * together.
     */
    private val options = JsonReader.Options.of("uuid","name","onlineStatus","attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> = moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val smartMeterAttrsAdapter: JsonAdapter<SmartMeterAttrs> = moshi.adapter(SmartMeterAttrs::class.java, emptySet(), "attributes")

    override fun toString() = "GeneratedJsonAdapter(NDSmartMeter)"

    override fun toJson(writer: JsonWriter, smartmeter: NDSmartMeter?) {
        if (smartmeter == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, smartmeter.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, smartmeter.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, smartmeter.onlineStatus)
        writer.name("attributes")
        smartMeterAttrsAdapter.toJson(writer, smartmeter.attributes)
        writer.endObject()
    }

    /**
     * Although the return type is nullable, this either returns a built NDSmartMeter or throws.
     */
    override fun fromJson(reader: JsonReader): NDSmartMeter? {

        reader.beginObject()

        var uuid: String? = null

        var name: String? = null

        var onlineStatus: NDDevice.OnlineStatus? = null

        var attrs: SmartMeterAttrs? = null


        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    // A JSON null for a required key throws here at once, naming the key and the
                    // reader path. An absent key is caught only after the loop.
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                2 -> {
                    onlineStatus = onlineStatusAdapter.fromJson(reader)
                    if (onlineStatus == null) {
                        throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                    }
                }
                3 -> {
                    attrs = smartMeterAttrsAdapter.fromJson(reader)
                    // This value is a nested object parsed by the SmartMeterAttrs adapter, and a
                    // JSON null for it is rejected like the other keys.
                    if (attrs == null) {
                        throw Util.unexpectedNull("attributes", "attributes", reader)
                    }
                }

                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()


                }
            }
        }
        reader.endObject()
        // For example, an object with only uuid, name and onlineStatus passes the loop but throws
        // missingProperty for attributes here.
        return NDSmartMeter(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attrs ?: throw Util.missingProperty("attributes", "attributes", reader))

    }
}
