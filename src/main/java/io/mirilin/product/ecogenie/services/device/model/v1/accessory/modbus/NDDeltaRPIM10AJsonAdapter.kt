/*
 * Converts NDDeltaRPIM10A to and from a JSON object with four keys: uuid, name, onlineStatus and
 * attributes. Reading matches each key against a prepared name list and hands its value to a
 * per-type adapter that Moshi supplies once, at construction. Values collect in local nullables,
 * and the device is built only after endObject, so all four keys are required and none may be
 * null. Writing emits the same four keys in a fixed order. The model never appears in the JSON,
 * because the constructor fixes it.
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

class NDDeltaRPIM10AJsonAdapter(moshi: Moshi) : JsonAdapter<NDDeltaRPIM10A>() {
    /**
     * selectName returns a position in this list, so the order here must match the 0 to 3 branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "name",
        "onlineStatus",
        "attributes"
    )

    /**
     * This one String adapter reads and writes both uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val attributesAdapter: JsonAdapter<RTUModbusAttrs> =
        moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

    override fun toString(): String = "GeneratedJsonAdapter(NDDeltaRPIM10A)"

    override fun fromJson(reader: JsonReader): NDDeltaRPIM10A {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a known key repeats, the later value overwrites the earlier one. A result of -1
            // means no name matched, and selectName leaves that name unconsumed, so it and its
            // value are skipped explicitly. A stray "model" key is dropped this way.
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
        // The checks run in argument order, so {} fails on uuid first, and {"uuid":"a","name":"b"}
        // fails on onlineStatus.
        return NDDeltaRPIM10A(
                uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
                attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: NDDeltaRPIM10A?) {
        // A null device is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe() is what permits null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, value_.onlineStatus)
        writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
