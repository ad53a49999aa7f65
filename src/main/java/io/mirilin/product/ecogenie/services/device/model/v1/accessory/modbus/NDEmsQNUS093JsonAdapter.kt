/*
 * Serializes NDEmsQNUS093 to and from a JSON object holding uuid, name, onlineStatus and
 * attributes. Keys may arrive in any order: each is matched by position in a name list, and its
 * value is decoded by a String, OnlineStatus or RTUModbusAttrs adapter obtained from Moshi once.
 * The object is built after endObject, only when all four values were present and non-null. toJson
 * emits them in one fixed order. No model key is involved, because the class supplies its own
 * model.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs

class NDEmsQNUS093JsonAdapter(moshi: Moshi) : JsonAdapter<NDEmsQNUS093>() {
    /**
     * Position in this list is the selectName result handled in fromJson, so entries and branches
     * must stay paired.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "name",
        "onlineStatus",
        "attributes"
    )

    /**
     * A single String adapter covers both uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val attributesAdapter: JsonAdapter<RTUModbusAttrs> =
        moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

    override fun toString(): String = "GeneratedJsonAdapter(NDEmsQNUS093)"

    override fun fromJson(reader: JsonReader): NDEmsQNUS093 {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Null values throw unexpectedNull right away. A -1 result, meaning an unknown name,
            // leaves that name unread, so skipName and skipValue both run to stay in step with the
            // reader. Repeated keys overwrite, so the last one wins.
            when (reader.selectName(options)) {
                0 -> uuid = stringAdapter.fromJson(reader) ?:
                    throw unexpectedNull("uuid", "uuid", reader)
                1 -> name = stringAdapter.fromJson(reader) ?:
                    throw unexpectedNull("name", "name", reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?:
                    throw unexpectedNull("onlineStatus", "onlineStatus", reader)
                3 -> attributes = attributesAdapter.fromJson(reader) ?:
                    throw unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key checks go uuid, name, onlineStatus, attributes, so {"name":"n"} reports
        // uuid as missing.
        return NDEmsQNUS093(
                uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
                attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
                )
    }

    override fun toJson(writer: JsonWriter, qnus: NDEmsQNUS093?) {
        // Null input throws instead of producing JSON null; callers that need null must use
        // nullSafe().
        if (qnus == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, qnus.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, qnus.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, qnus.onlineStatus)
        writer.name("attributes")
        attributesAdapter.toJson(writer, qnus.attributes)
        writer.endObject()
    }
}
