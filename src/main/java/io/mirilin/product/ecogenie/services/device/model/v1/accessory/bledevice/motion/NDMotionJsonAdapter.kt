/*
 * Converts NDMotion to and from JSON. fromJson requires all four keys uuid, name, onlineStatus and
 * attributes: an explicit null throws as soon as it is read, and an absent key throws after the
 * object closes. NDMotion has no default parameters, so the constructor is called directly with no
 * mask or reflective lookup. The device model is neither read nor written, because NDMotion
 * supplies MOTION itself.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.MotionAttrs
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDMotionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDMotion>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
        "attributes")

    /**
     * Shared by uuid and name, both non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    /**
     * Nested attributes go to whatever adapter Moshi resolves for MotionAttrs.
     */
    private val motionAttrsAdapter: JsonAdapter<MotionAttrs> =
        moshi.adapter(MotionAttrs::class.java, emptySet(), "attributes")

    public override fun fromJson(reader: JsonReader): NDMotion {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: MotionAttrs? = null
        reader.beginObject()
        // Key order in the JSON does not matter; each value waits in its local until endObject.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                3 -> attributes = motionAttrsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // Unknown keys, including any model key, are skipped together with their
                    // values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-property checks run in argument order, so uuid is reported first, then name,
        // onlineStatus and attributes.
        return NDMotion(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus",
                    reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: NDMotion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the same four keys fromJson reads, so this adapter can parse its own output.
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, value_.onlineStatus)
        writer.name("attributes")
        motionAttrsAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NDMotion").append(')')
    }
}
