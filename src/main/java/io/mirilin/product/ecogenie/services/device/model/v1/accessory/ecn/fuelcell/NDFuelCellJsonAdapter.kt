/*
 * Converts NDFuelCell to and from a JSON object with four required keys through Moshi. Reading
 * stores each recognised key in a local variable and hands its value to an adapter obtained from
 * the Moshi instance. The object is built only after the closing brace, so key order in the input
 * does not matter and a later duplicate key overwrites an earlier one. Writing always emits uuid,
 * name, onlineStatus and attributes in that order, and keys this adapter does not know are skipped
 * on input.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice.OnlineStatus
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDFuelCellJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDFuelCell>() {
    /**
     * selectName returns the index of the matched name in this list, so the order here must match
     * the 0 to 3 branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<OnlineStatus> =
        moshi.adapter(OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val ecnDeviceAttrsAdapter: JsonAdapter<EcnDeviceAttrs> =
        moshi.adapter(EcnDeviceAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDFuelCell {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: OnlineStatus? = null
        var attributes: EcnDeviceAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A known key whose value is JSON null fails at once with unexpectedNull. A key that
            // never appears reaches the post-loop check and fails with missingProperty, so the two
            // cases give different errors.
            when (reader.selectName(options)) {
                0 ->
                    uuid =
                        stringAdapter
                            .fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)

                1 ->
                    name =
                        stringAdapter
                            .fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)

                2 ->
                    onlineStatus =
                        onlineStatusAdapter
                            .fromJson(reader) ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)

                3 ->
                    attributes =
                        ecnDeviceAttrsAdapter
                            .fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)

                -1 -> {
                    // The -1 branch is for names not in options; skipping both the name and its
                    // value keeps the reader positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NDFuelCell(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDFuelCell?,
    ) {
        if (value == null) {
            // Null is rejected here because every field is required; callers that must write null
            // wrap this adapter with nullSafe().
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
     * 35 is only the builder's starting capacity; the result, "GeneratedJsonAdapter(NDFuelCell)",
     * is 32 characters.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("NDFuelCell")
        append(')')
    }
}
