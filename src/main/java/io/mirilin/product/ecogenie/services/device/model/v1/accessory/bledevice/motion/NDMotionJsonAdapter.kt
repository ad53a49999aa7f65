package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.MotionAttrs
import app.reflect.j_2
import moshi.adapters.c_2

/**
 * No field has a default, so fromJson always calls the constructor directly and needs no mask or
 * reflected constructor.
 */
class NDMotionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDMotion>() {
    /**
     * Model is not listed, so a model key in the input is skipped, and model is never written.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
        "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val motionAttrsAdapter: JsonAdapter<MotionAttrs> =
        moshi.adapter(MotionAttrs::class.java, emptySet(), "attributes")

    public override fun fromJson(reader: JsonReader): NDMotion {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: MotionAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key with a null value throws here. A missing key throws when the
                // object is built.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw c_2.o("uuid", "uuid",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw c_2.o("name", "name",
                        reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw
                        c_2.o("onlineStatus", "onlineStatus", reader)
                3 -> attributes = motionAttrsAdapter.fromJson(reader) ?: throw
                        c_2.o("attributes", "attributes", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four keys are required, and the first missing one in parameter order is the one that
        // throws.
        return NDMotion(
            uuid = uuid ?: throw c_2.h("uuid", "uuid", reader),
            name = name ?: throw c_2.h("name", "name", reader),
            onlineStatus = onlineStatus ?: throw c_2.h("onlineStatus", "onlineStatus",
                    reader),
            attributes = attributes ?: throw c_2.h("attributes", "attributes", reader)
        )
    }

    public override fun toJson(writer: j_2, value_: NDMotion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.h("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.h("name")
        stringAdapter.toJson(writer, value_.name)
        writer.h("onlineStatus")
        onlineStatusAdapter.toJson(writer, value_.onlineStatus)
        writer.h("attributes")
        motionAttrsAdapter.toJson(writer, value_.attributes)
        writer.g()
    }

    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NDMotion").append(')')
    }
}
