/*
 * Maps NDAecToughPro to and from a JSON object carrying uuid, name, onlineStatus and attributes,
 * with each value delegated to an adapter obtained from Moshi when the adapter is built. fromJson
 * accepts the keys in any order, holds them in nullable locals and constructs the object only once
 * the object is closed. The NDAecToughPro constructor supplies the model, so it is never
 * serialized. toJson writes the same four keys.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NDAecToughProJsonAdapter(moshi: Moshi) : JsonAdapter<NDAecToughPro>() {
    /**
     * The when branches in fromJson match these names by position, so their order here must stay
     * in step with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "name",
        "onlineStatus",
        "attributes"
    )
    /**
     * uuid and name share this single String adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> = moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")
    private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> = moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDAecToughPro {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are not rejected; the last value read is kept.
            when (reader.selectName(options)) {
                // unexpectedNull fires for a key whose value is JSON null, which differs from the
                // missing-key check done after the loop.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull("onlineStatus", "onlineStatus", reader)
                3 -> attributes = rTUModbusAttrsAdapter.fromJson(reader) ?: throw unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // After a -1 result the unknown name has not been consumed, so it is skipped
                    // and then its value, which leaves the key ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are tested in parameter order, so {"uuid":"a"} fails on name first.
        return NDAecToughPro(
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, pro: NDAecToughPro?) {
        // A null NDAecToughPro is refused instead of written; nullSafe() is the way to permit it.
        if (pro == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, pro.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, pro.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, pro.onlineStatus)
        writer.name("attributes")
        rTUModbusAttrsAdapter.toJson(writer, pro.attributes)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDAecToughPro)"
    }
}
