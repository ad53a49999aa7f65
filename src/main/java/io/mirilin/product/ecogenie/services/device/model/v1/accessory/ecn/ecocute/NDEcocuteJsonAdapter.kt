/*
 * Converts NDEcocute to and from a JSON object with Moshi, using the keys uuid, name, onlineStatus
 * and attributes. fromJson collects each known key into a nullable local and skips unknown keys.
 * After the closing brace it builds the object, throwing when any of the four is absent. toJson
 * writes the same four keys in a fixed order. All four properties are required and none may be
 * null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs

class NDEcocuteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDEcocute>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "uuid",
            "name",
            "onlineStatus",
            "attributes",
        )

    /**
     * Shared by uuid and name; the uuid argument only labels the error if the lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "uuid",
        )

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(
            NDDevice.OnlineStatus::class.java,
            kotlin.collections.emptySet(),
            "onlineStatus",
        )

    /**
     * The nested attributes object is parsed by whichever adapter the Moshi instance supplies for
     * EcnDeviceAttrs.
     */
    private val ecnDeviceAttrsAdapter: JsonAdapter<EcnDeviceAttrs> =
        moshi.adapter(
            EcnDeviceAttrs::class.java,
            kotlin.collections.emptySet(),
            "attributes",
        )

    override fun fromJson(reader: JsonReader): NDEcocute {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: EcnDeviceAttrs? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here as soon as it is read, and the error names the property
                // and the reader's path; a repeated key keeps its last value.
                0 ->
                    uuid =
                        stringAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("uuid", "uuid", reader)

                1 ->
                    name =
                        stringAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("name", "name", reader)

                2 ->
                    onlineStatus =
                        onlineStatusAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)

                3 ->
                    attributes =
                        ecnDeviceAttrsAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("attributes", "attributes", reader)

                -1 -> {
                    // An unknown key is still pending after selectName returns -1, so it must be
                    // skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // Each elvis throws a JsonDataException for a missing property, checked in the order uuid,
        // name, onlineStatus, attributes, so only the first missing one is reported.
        return NDEcocute(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDEcocute?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, whatever order they had in the input.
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

    override fun toString(): String = "GeneratedJsonAdapter(NDEcocute)"
}
