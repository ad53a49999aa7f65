/*
 * Converts NDOmronKMN1FLK to and from a JSON object with the keys uuid, name, onlineStatus and
 * attributes. Each value goes through an adapter from the Moshi instance supplied at construction.
 * fromJson accepts the keys in any order and ignores unknown ones. It requires all four keys to be
 * present and non-null. toJson writes the same four keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import com.squareup.moshi.internal.Util

class NDOmronKMN1FLKJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDOmronKMN1FLK>() {
    /**
     * Each name's index is the branch number used in fromJson's when. Adding or reordering names
     * requires matching branch changes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
        "attributes")

    /**
     * This adapter is shared by uuid and name. The final argument names the field only for error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    /**
     * The attributes object is delegated entirely to whatever adapter Moshi resolves for
     * RTUModbusAttrs, so its inner shape is defined there.
     */
    private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> =
        moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDOmronKMN1FLK {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 to 3 for the known keys and -1 otherwise. A duplicate key
            // silently replaces the value read earlier.
            when (reader.selectName(this.options)) {
                0 -> uuid = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                1 -> name =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                2 -> onlineStatus = this.onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "onlineStatus", "onlineStatus", reader)
                // An explicit "attributes": null fails right here. An absent attributes key is
                // caught only after the loop.
                3 -> attributes = this.rTUModbusAttrsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // An unmatched name is still pending after selectName, so skipName must run
                    // before skipValue to stay aligned with the stream.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each required slot that was never filled throws missingProperty. For example, an object
        // with only uuid and name fails on onlineStatus first, because the arguments are checked
        // in order.
        return NDOmronKMN1FLK(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus",
                "onlineStatus",
                reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, flk: NDOmronKMN1FLK?) {
        // Only non-null roots are accepted. To write a null, wrap this adapter with nullSafe.
        if (flk == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        this.stringAdapter.toJson(writer, flk.uuid)
        writer.name("name")
        this.stringAdapter.toJson(writer, flk.name)
        writer.name("onlineStatus")
        this.onlineStatusAdapter.toJson(writer, flk.onlineStatus)
        writer.name("attributes")
        this.rTUModbusAttrsAdapter.toJson(writer, flk.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDOmronKMN1FLK)"
}
