/*
 * Converts NDStgBattery to and from a JSON object with four required keys: uuid, name,
 * onlineStatus and attributes. fromJson fails at once with unexpectedNull when a known key carries
 * JSON null. After the object closes it fails with missingProperty for the first key never seen,
 * checked in uuid, name, onlineStatus, attributes order. toJson writes all four keys in that same
 * order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

import com.squareup.moshi.JsonWriter

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NDStgBatteryJsonAdapter(moshi: Moshi) : JsonAdapter<NDStgBattery>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid", "name", "onlineStatus", "attributes")

    /**
     * Shared by uuid and name; its type says non-null, yet fromJson can still return null for a
     * JSON null, which the checks below catch.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> = moshi.adapter(
        NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val ecnDeviceAttrsAdapter: JsonAdapter<EcnDeviceAttrs> = moshi.adapter(
        EcnDeviceAttrs::class.java, emptySet(), "attributes")

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDStgBattery)"
    }

    /**
     * Locals start null so that, after the loop, null marks a key that never appeared; a repeated
     * key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): NDStgBattery {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: EcnDeviceAttrs? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    if (uuid == null) {
                        throw unexpectedNull(
                            "uuid", "uuid", reader)
                    }
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw unexpectedNull(
                            "name", "name", reader)
                    }
                }

                2 -> {
                    onlineStatus = onlineStatusAdapter.fromJson(reader)
                    if (onlineStatus == null) {
                        throw unexpectedNull("onlineStatus", "onlineStatus", reader)
                    }
                }

                3 -> {
                    attributes = ecnDeviceAttrsAdapter.fromJson(reader)
                    if (attributes == null) {
                        throw unexpectedNull(
                            "attributes", "attributes", reader)
                    }
                }

                -1 -> {
                    // Names outside options are consumed together with their whole value, nested
                    // or not, so unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: {"name":"a"} alone passes the loop, then throws here for uuid before name,
        // onlineStatus or attributes are checked.
        if (uuid == null) {
            throw missingProperty("uuid", "uuid", reader)
        }

        if (name == null) {
            throw missingProperty("name", "name", reader)
        }

        if (onlineStatus == null) {
            throw missingProperty("onlineStatus", "onlineStatus", reader)
        }

        if (attributes == null) {
            throw missingProperty("attributes", "attributes", reader)
        }

        // Reached only with all four locals non-null, which smart casts let the constructor accept
        // as non-null types.
        return NDStgBattery(uuid, name, onlineStatus, attributes)
    }

    override fun toJson(writer: JsonWriter, value: NDStgBattery?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, value.onlineStatus)

        writer.name("attributes")
        ecnDeviceAttrsAdapter.toJson(writer, value.attributes)

        writer.endObject()
    }
}
