/*
 * Converts NDWaveshare8CHRelay values to and from JSON objects with the keys uuid, name,
 * onlineStatus and attributes, using Moshi. The constructor gets one delegate adapter per value
 * type from the given Moshi instance, and uuid and name share the String one. fromJson collects
 * each key into a nullable local while it scans the object, and it builds the relay only after
 * endObject, so the four keys may arrive in any order. toJson writes the same four keys back in a
 * fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NDWaveshare8CHRelayJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDWaveshare8CHRelay>() {
    /**
     * The position of each key here sets the index that selectName returns: 0 for uuid, 1 for
     * name, 2 for onlineStatus, 3 for attributes, and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "uuid",
            "name",
            "onlineStatus",
            "attributes",
        )
    /**
     * This one adapter serves both the uuid and the name key.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "uuid"
        )
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(
            NDDevice.OnlineStatus::class.java,
            emptySet(),
            "onlineStatus"
        )
    private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> =
        moshi.adapter(
            RTUModbusAttrs::class.java,
            emptySet(),
            "attributes"
        )

    override fun toString(): String = "GeneratedJsonAdapter(NDWaveshare8CHRelay)"

    /**
     * A JSON null for any of the four keys throws at once through unexpectedNull. A key that never
     * appears throws through missingProperty only after the whole object is read. A repeated key
     * keeps its last value.
     */
    override fun fromJson(reader: JsonReader): NDWaveshare8CHRelay {
        reader.beginObject()
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid =
                    stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("uuid", "uuid", reader)

                1 -> name =
                    stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("name", "name", reader)

                2 -> onlineStatus =
                    onlineStatusAdapter.fromJson(reader)
                        ?: throw unexpectedNull("onlineStatus", "onlineStatus", reader)

                3 -> attributes =
                    rTUModbusAttrsAdapter.fromJson(reader)
                        ?: throw unexpectedNull("attributes", "attributes", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so the name is skipped first and
                    // then its whole value, nested objects and arrays included. For example, an
                    // extra pair "x":[1,2] is dropped and the loop goes on to the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing values are checked in argument order, so an object that lacks both name and
        // attributes reports name.
        return NDWaveshare8CHRelay(
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDWaveshare8CHRelay?,
    ) {
        // The parameter is nullable only because JsonAdapter declares it so. This adapter rejects
        // null, and writing a JSON null needs a nullSafe() wrapper around it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every call emits all four keys in this order, whatever order they were read in.
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, value.onlineStatus)
        writer.name("attributes")
        rTUModbusAttrsAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }
}
