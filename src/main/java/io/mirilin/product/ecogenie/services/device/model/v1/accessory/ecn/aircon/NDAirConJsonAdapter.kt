/*
 * Converts NDAirCon to and from a JSON object with the keys uuid, name, onlineStatus and
 * attributes, all four required and non-null. fromJson fills locals from known keys, skips unknown
 * ones, and after the object closes throws missingProperty for any key that never appeared. A key
 * present with a null value throws unexpectedNull straight away. toJson writes the four keys in
 * the same fixed order, and the EcnDeviceAttrs adapter from Moshi handles attributes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs

class NDAirConJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDAirCon>() {
    /**
     * selectName returns the index in this list, which the when branches in fromJson match on, so
     * uuid is 0 and attributes is 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "uuid",
            "name",
            "onlineStatus",
            "attributes",
        )

    /**
     * Shared by uuid and name.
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

    /**
     * Nested attribute keys follow whatever rules the EcnDeviceAttrs adapter supplied by Moshi
     * applies.
     */
    private val ecnDeviceAttrsAdapter: JsonAdapter<EcnDeviceAttrs> =
        moshi.adapter(
            EcnDeviceAttrs::class.java,
            emptySet(),
            "attributes",
        )

    override fun fromJson(reader: JsonReader): NDAirCon {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: EcnDeviceAttrs? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    uuid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uuid", "uuid", reader)

                1 ->
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)

                2 ->
                    onlineStatus = onlineStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "onlineStatus",
                            "onlineStatus",
                            reader,
                        )

                // Unlike info in the dashboard adapter, attributes may not be null here.
                3 ->
                    attributes = ecnDeviceAttrsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "attributes",
                            "attributes",
                            reader,
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown key and its full value so parsing resumes on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"uuid":"a","name":"b","onlineStatus":…} with no attributes key reaches this
        // point with attributes still null and fails with missingProperty for "attributes".
        return NDAirCon(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus =
                onlineStatus
                    ?: throw Util.missingProperty(
                        "onlineStatus",
                        "onlineStatus",
                        reader,
                    ),
            attributes =
                attributes
                    ?: throw Util.missingProperty(
                        "attributes",
                        "attributes",
                        reader,
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDAirCon?,
    ) {
        // Refuses a null NDAirCon instead of writing JSON null; wrap with nullSafe to allow nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Always writes all four keys, in the same order as options.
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

    override fun toString(): String = "GeneratedJsonAdapter(NDAirCon)"
}
