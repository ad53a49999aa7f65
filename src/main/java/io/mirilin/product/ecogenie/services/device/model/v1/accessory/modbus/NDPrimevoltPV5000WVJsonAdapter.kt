/*
 * Converts NDPrimevoltPV5000WV to and from a JSON object with the keys uuid, name, onlineStatus
 * and attributes. Each value goes through an adapter that Moshi resolves once, when this adapter
 * is built. Reading accepts the keys in any order and skips unknown ones. The object is built only
 * after the closing brace is consumed. Writing emits the four keys in a fixed order, and no model
 * key is read or written.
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

class NDPrimevoltPV5000WVJsonAdapter(moshi: Moshi) : JsonAdapter<NDPrimevoltPV5000WV>() {
    /**
     * The indices 0 to 3 that selectName returns follow the order of this list, so reordering
     * these names means renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid", "name", "onlineStatus", "attributes"
    )

    /**
     * One instance serves both uuid and name, even though it is looked up under the field name
     * uuid.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(
            NDDevice.OnlineStatus::class.java,
            emptySet(), "onlineStatus"
        )

    private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> =
        moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

    override fun toString(): String = "GeneratedJsonAdapter(NDPrimevoltPV5000WV)"

    /**
     * Each known value is collected into a local, so a repeated key keeps its last value, and
     * absences are checked only after endObject. For example, {"uuid":"a","name":null,…} throws at
     * the name branch through unexpectedNull. An object lacking onlineStatus throws through
     * missingProperty, but only once its closing brace has been read.
     */
    override fun fromJson(reader: JsonReader): NDPrimevoltPV5000WV {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown key: skip its name and value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "uuid", "uuid", reader
                )
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "name", "name", reader
                )
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "onlineStatus", "onlineStatus", reader
                )
                3 -> attributes = rTUModbusAttrsAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "attributes", "attributes", reader
                )
            }
        }
        reader.endObject()
        return NDPrimevoltPV5000WV(
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw missingProperty(
                "onlineStatus",
                "onlineStatus", reader
            ),
            attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
        )
    }

    /**
     * Only non-null values are accepted here, so a caller that may hold null must use the
     * nullSafe() wrapper. Values are written in the same key order as options, each with the
     * adapter fetched for its type.
     */
    override fun toJson(writer: JsonWriter, wv: NDPrimevoltPV5000WV?) {
        if (wv == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, wv.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, wv.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, wv.onlineStatus)
        writer.name("attributes")
        rTUModbusAttrsAdapter.toJson(writer, wv.attributes)
        writer.endObject()
    }
}
