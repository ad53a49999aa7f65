/*
 * Converts NDGasMeter to and from a JSON object whose four keys are all required. fromJson walks
 * the object once, passing each known key's value to a type-specific adapter built from the Moshi
 * instance. It only constructs NDGasMeter after the closing brace, when any still-missing field
 * raises missingProperty. toJson rejects null and writes the four keys in a fixed order. The model
 * is not read or written because NDGasMeter sets it itself.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.gasmeter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice.OnlineStatus
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDGasMeterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDGasMeter>() {
    /**
     * Branch numbers in fromJson are positions in this list: 0 is uuid and 3 is attributes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<OnlineStatus> =
        moshi.adapter(OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val ecnDeviceAttrsAdapter: JsonAdapter<EcnDeviceAttrs> =
        moshi.adapter(EcnDeviceAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDGasMeter {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: OnlineStatus? = null
        var attributes: EcnDeviceAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for any of the four keys throws unexpectedNull right away
            // instead of waiting for the final check.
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
                    // Keys outside options, such as a "model" key, are skipped together with their
                    // values and have no effect on the result.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared is still null here and throws missingProperty; for example,
        // an input with no "attributes" key fails at this point.
        return NDGasMeter(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDGasMeter?,
    ) {
        if (value == null) {
            // Null input is refused; callers use nullSafe() when the gas meter may be absent.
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
     * "GeneratedJsonAdapter(NDGasMeter)" is exactly 32 characters, matching the starting capacity.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("NDGasMeter")
        append(')')
    }
}
