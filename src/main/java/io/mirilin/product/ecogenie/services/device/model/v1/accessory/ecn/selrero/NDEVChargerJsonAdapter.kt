/*
 * Converts NDEVCharger to and from JSON objects with the keys uuid, name, onlineStatus and
 * attributes, handing each value to an adapter obtained from the supplied Moshi. All four
 * properties are required and non-null. fromJson rejects an explicit null as soon as it is read,
 * and a missing key once the whole object has been consumed. toJson writes the four keys in a
 * fixed order. Unlike the dashboard adapters this one has no optional property, and Moshi's
 * adapter for EcnDeviceAttrs decides the JSON form of attributes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDEVChargerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDEVCharger>() {
    /**
     * Positions in this list are the branch numbers used in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "uuid",
            "name",
            "onlineStatus",
            "attributes",
        )

    /**
     * This adapter is shared by uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "uuid",
        )

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(
            NDDevice.OnlineStatus::class.java,
            emptySet(),
            "onlineStatus",
        )

    private val ecnDeviceAttrsAdapter: JsonAdapter<EcnDeviceAttrs> =
        moshi.adapter(
            EcnDeviceAttrs::class.java,
            emptySet(),
            "attributes",
        )

    override fun fromJson(reader: JsonReader): NDEVCharger {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: EcnDeviceAttrs? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    uuid =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                1 ->
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                2 ->
                    onlineStatus =
                        onlineStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                // attributes must hold a value, so {"attributes":null} throws unexpectedNull here.
                3 ->
                    attributes =
                        ecnDeviceAttrsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // An unrecognised key is skipped together with its value so reading can
                    // continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input holding only uuid and name, onlineStatus is the first missing argument, so the
        // error names it.
        return NDEVCharger(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus =
                onlineStatus ?: throw Util.missingProperty(
                    "onlineStatus",
                    "onlineStatus",
                    reader,
                ),
            attributes =
                attributes ?: throw Util.missingProperty(
                    "attributes",
                    "attributes",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDEVCharger?,
    ) {
        // Null cannot be written; callers that need to write null wrap the adapter in nullSafe().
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

    /**
     * This label is returned when the adapter is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(NDEVCharger)"
}
