/*
 * Maps NDGoodweGW10KNDT to and from a JSON object with exactly the keys uuid, name, onlineStatus
 * and attributes. fromJson loops over the object and matches each key to a slot by its index in a
 * name list. It decodes the value with a Moshi adapter built once per instance, keeps it in a
 * local variable, and builds the device after the object ends. Every field is mandatory and
 * non-null. toJson writes the same keys in a fixed order. The model is fixed by the class and
 * never travels in JSON.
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

class NDGoodweGW10KNDTJsonAdapter(moshi: Moshi) : JsonAdapter<NDGoodweGW10KNDT>() {
    /**
     * selectName returns the index of the matched name here, and fromJson relies on uuid=0,
     * name=1, onlineStatus=2 and attributes=3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "name",
        "onlineStatus",
        "attributes"
    )

    /**
     * Both uuid and name go through this String adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val attributesAdapter: JsonAdapter<RTUModbusAttrs> =
        moshi.adapter(RTUModbusAttrs::class.java, emptySet(), "attributes")

    override fun toString(): String = "GeneratedJsonAdapter(NDGoodweGW10KNDT)"

    override fun fromJson(reader: JsonReader): NDGoodweGW10KNDT {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // On -1 the unmatched name is still pending, so skipName and then skipValue remove the
            // whole pair; an extra "model" key is ignored this way. Duplicate keys are not
            // rejected: the last value wins.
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
        // Missing keys are reported in argument order, so {"uuid":"u","name":"n","attributes":{}}
        // fails on onlineStatus.
        return NDGoodweGW10KNDT(
                uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
                attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
                )
    }

    override fun toJson(writer: JsonWriter, kndt: NDGoodweGW10KNDT?) {
        // A null device is refused instead of being written as JSON null; wrap the adapter with
        // nullSafe() to permit it.
        if (kndt == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, kndt.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, kndt.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, kndt.onlineStatus)
        writer.name("attributes")
        attributesAdapter.toJson(writer, kndt.attributes)
        writer.endObject()
    }
}
