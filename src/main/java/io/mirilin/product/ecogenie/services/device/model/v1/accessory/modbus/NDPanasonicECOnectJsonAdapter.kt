/*
 * Converts NDPanasonicECOnect to and from a JSON object with the keys uuid, name, onlineStatus and
 * attributes. Each value is handled by an adapter resolved from Moshi at construction. fromJson
 * fills local nullable slots in whatever order the keys arrive, skips unknown keys, and builds the
 * object only if all four were present and non-null. toJson emits the four keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import com.squareup.moshi.internal.Util

class NDPanasonicECOnectJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDPanasonicECOnect>() {
    /**
     * The order of these names defines the indices that fromJson matches. Keep the two in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
        "attributes")

    /**
     * Both uuid and name use this one adapter. The last argument only labels the field in error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    /**
     * How attributes is read and written depends entirely on the adapter Moshi resolves for
     * RTUModbusAttrs.
     */
    private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> =
        moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDPanasonicECOnect {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A known key yields its index in options, and an unknown key yields -1. A key seen
            // twice keeps its last value.
            when (reader.selectName(this.options)) {
                0 -> uuid = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                1 -> name =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                2 -> onlineStatus = this.onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "onlineStatus", "onlineStatus", reader)
                // A JSON null for attributes throws here through unexpectedNull. A missing key is
                // reported later, through missingProperty.
                3 -> attributes = this.rTUModbusAttrsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // The unknown name has not yet been consumed after selectName, so it is
                    // skipped first and its value after it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The required fields are checked in order uuid, name, onlineStatus, attributes. The first
        // one still null after the object ends causes the throw.
        return NDPanasonicECOnect(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus",
                "onlineStatus",
                reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, onect: NDPanasonicECOnect?) {
        // A null root value is refused. Callers writing nullable values must go through a nullSafe
        // wrapper.
        if (onect == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        this.stringAdapter.toJson(writer, onect.uuid)
        writer.name("name")
        this.stringAdapter.toJson(writer, onect.name)
        writer.name("onlineStatus")
        this.onlineStatusAdapter.toJson(writer, onect.onlineStatus)
        writer.name("attributes")
        this.rTUModbusAttrsAdapter.toJson(writer, onect.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDPanasonicECOnect)"
}
