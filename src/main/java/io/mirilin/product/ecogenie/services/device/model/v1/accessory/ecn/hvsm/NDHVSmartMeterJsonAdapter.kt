/*
 * Reads and writes NDHVSmartMeter as a JSON object with the keys uuid, name, onlineStatus and
 * attributes, and hands each value to an adapter obtained from Moshi. fromJson gathers the four
 * values into locals in whatever order the keys arrive, then builds the meter once the object is
 * closed; toJson always writes them in that fixed order. The device model is not a JSON key, so
 * every decoded meter gets HVSM from the class constructor.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hvsm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonWriter

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs

import com.squareup.moshi.internal.Util

class NDHVSmartMeterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDHVSmartMeter>() {
    /**
     * A key's position in this list is the index selectName returns: uuid is 0, name 1,
     * onlineStatus 2, attributes 3, and any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid",
            "name", "onlineStatus", "attributes")

    /**
     * One String adapter is shared by uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
            moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val ecnDeviceAttrsAdapter: JsonAdapter<EcnDeviceAttrs> =
            moshi.adapter(EcnDeviceAttrs::class.java, emptySet(), "attributes")

    override fun toString(): String = "GeneratedJsonAdapter(NDHVSmartMeter)"

    override fun fromJson(reader: JsonReader): NDHVSmartMeter {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: EcnDeviceAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options list are skipped together with their value, so
                    // extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a JSON null value fails here with unexpectedNull,
                    // while a key that never appears fails later with missingProperty; for
                    // example, {"uuid": null} stops at this line.
                    uuid = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("uuid", "uuid", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                }
                3 -> {
                    attributes = ecnDeviceAttrsAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("attributes", "attributes", reader)
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so an object missing both uuid and name reports only
        // uuid.
        return NDHVSmartMeter(
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus",
                        "onlineStatus", reader),
                attributes = attributes ?: throw Util.missingProperty("attributes",
                        "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NDHVSmartMeter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, value_.onlineStatus)
        writer.name("attributes")
        ecnDeviceAttrsAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
