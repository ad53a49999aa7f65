/*
 * Converts NDFloorHeater to and from a JSON object with the keys uuid, name, onlineStatus and
 * attributes. Each value is handed to an adapter obtained from the Moshi instance at construction,
 * and attributes uses the EcnDeviceAttrs adapter. All four fields are required on read: an
 * explicit null throws unexpectedNull as soon as it is read, and a missing key throws
 * missingProperty after the object ends. Writing emits the four keys in the same fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

class NDFloorHeaterJsonAdapter(moshi: Moshi) : JsonAdapter<NDFloorHeater>(){

    /**
     * The index of each name is what selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "name",
        "onlineStatus",
        "attributes"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val ecnDeviceAttrsAdapter: JsonAdapter<EcnDeviceAttrs> =
        moshi.adapter(EcnDeviceAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDFloorHeater {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: EcnDeviceAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys outside options are skipped together with their values, so extra fields
                    // in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // stringAdapter returns null for a JSON null, which is rejected here; a later
                    // duplicate key overwrites an earlier value.
                    uuid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    onlineStatus = onlineStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                }
                3 -> {
                    // Unlike info in the dashboard adapter, attributes may not be null, so a null
                    // attributes value fails the whole parse.
                    attributes = ecnDeviceAttrsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                }
            }
        }
        reader.endObject()
        // All four values must have been seen by now; the first missing one, checked in this
        // order, is the one reported.
        return NDFloorHeater(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NDFloorHeater?) {
        // A null value is refused; wrap with nullSafe to write null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, value.onlineStatus)
        writer.name("attributes")
        // attributes is written through the same EcnDeviceAttrs adapter that reads it, so its JSON
        // shape is defined there.
        ecnDeviceAttrsAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDFloorHeater)"

}
