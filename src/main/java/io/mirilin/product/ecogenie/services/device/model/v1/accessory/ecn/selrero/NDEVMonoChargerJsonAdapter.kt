/*
 * Reads and writes NDEVMonoCharger as a JSON object with the keys uuid, name, onlineStatus and
 * attributes, each required and non-null. Values are decoded into nullable locals while keys are
 * scanned in any order. The object is built only after the closing brace so that absent keys can
 * be reported. Writing emits the same four keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice.OnlineStatus
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import com.squareup.moshi.internal.Util

class NDEVMonoChargerJsonAdapter(moshi: Moshi) : JsonAdapter<NDEVMonoCharger>() {
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("NDEVMonoCharger").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
        "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "uuid")

    private val onlineStatusAdapter: JsonAdapter<OnlineStatus> =
            moshi.adapter<OnlineStatus>(OnlineStatus::class.java, emptySet(), "onlineStatus")

    /**
     * attributes are decoded through whatever adapter Moshi resolves for EcnDeviceAttrs.
     */
    private val ecnDeviceAttrsAdapter: JsonAdapter<EcnDeviceAttrs> =
            moshi.adapter<EcnDeviceAttrs>(EcnDeviceAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDEVMonoCharger {
        reader.beginObject()
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: OnlineStatus? = null
        var attributes: EcnDeviceAttrs? = null
        // Key order in the input does not matter, and a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                // An explicit JSON null for any of the four keys throws here, before the rest of
                // the object is read.
                3 -> attributes = ecnDeviceAttrsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // Keys outside the four, which selectName reports as -1, are skipped with
                    // their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NDEVMonoCharger(
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus",
                    reader),
                attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NDEVMonoCharger?) {
        // Null values are rejected with IllegalArgumentException; wrap the adapter in nullSafe()
        // to allow them.
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, value_.onlineStatus)
        writer.name("attributes")
        ecnDeviceAttrsAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
