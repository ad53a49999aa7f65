/*
 * Converts NDHybridWaterHeater to and from a four-key JSON object using Moshi adapters that are
 * looked up once, in the constructor. fromJson reads the object one key at a time and matches each
 * name to an index in a fixed options table. Each value goes into a local nullable variable, and
 * the object is built only after the closing brace, so key order in the input does not matter.
 * toJson writes the same four keys through the same adapters. All four fields are required: an
 * explicit JSON null and an absent key both throw, but with different errors.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import com.squareup.moshi.internal.Util

class NDHybridWaterHeaterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDHybridWaterHeater>() {
    /**
     * The list order sets the indices that fromJson's when branches use: "uuid" is 0 and
     * "attributes" is 3. Reordering this list without changing the branches would store values in
     * the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name",
        "onlineStatus", "attributes")

    /**
     * This one String adapter reads and writes both uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val ecnDeviceAttrsAdapter: JsonAdapter<EcnDeviceAttrs> =
        moshi.adapter(EcnDeviceAttrs::class.java, emptySet(), "attributes")

    override fun toString(): String = "GeneratedJsonAdapter(NDHybridWaterHeater)"

    override fun fromJson(reader: JsonReader): NDHybridWaterHeater {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: EcnDeviceAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the four keys throws unexpectedNull at once. If a key
                // appears twice, the later value overwrites the earlier one.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid",
                    "uuid", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "onlineStatus", "onlineStatus", reader)
                3 -> attributes = ecnDeviceAttrsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so that the reader lands on the next name;
                    // without it the loop would try to read the skipped value as a name.
                    reader.skipValue()
                }
            }
        }
        // The object is fully consumed before any missing field is reported.
        reader.endObject()
        // A key that never appeared leaves its variable null and throws missingProperty here. For
        // example, an object with uuid, name and onlineStatus but no attributes fails on
        // attributes.
        return NDHybridWaterHeater(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus",
                reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NDHybridWaterHeater?) {
        // A null top-level value throws instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in a fixed order, each through the adapter fromJson uses, so fromJson
        // can read the output back.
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
