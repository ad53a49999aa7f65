/*
 * Converts NDT2MSM to and from a JSON object with four required fields: uuid, name, onlineStatus
 * and attributes. fromJson reads the keys in any order into nullable locals and rejects an
 * explicit null at once with unexpectedNull. After endObject it rejects any key that never
 * appeared, using missingProperty. The device model is neither read nor written, because the
 * NDT2MSM constructor fixes it. Each field adapter is fetched from Moshi once, at construction,
 * and reused for every call.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.T2MSMAttrs

class NDT2MSMJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDT2MSM>() {
    override fun toString(): String = "GeneratedJsonAdapter(NDT2MSM)"

    /**
     * The when branches rely on this order: uuid 0, name 1, onlineStatus 2, attributes 3.
     */
    private val options: Options = Options.of("uuid", "name", "onlineStatus", "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    /**
     * Parsing the attributes is left entirely to the adapter Moshi supplies for T2MSMAttrs.
     */
    private val t2MSMAttrsAdapter: JsonAdapter<T2MSMAttrs> =
        moshi.adapter(T2MSMAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDT2MSM {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: T2MSMAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> uuid = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "uuid", "uuid", reader
                )

                1 -> name = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "name", "name", reader
                )

                2 -> onlineStatus = this.onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "onlineStatus", "onlineStatus", reader
                )

                // Unlike info in the dashboard adapter, attributes is mandatory, so an explicit
                // null throws here.
                3 -> attributes = this.t2MSMAttrsAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "attributes", "attributes", reader
                )
            }
        }
        reader.endObject()
        // The checks run in argument order. Example: a JSON object with uuid and onlineStatus but
        // no name or attributes passes the loop, then fails on name first, so only the name error
        // is reported.
        return NDT2MSM(
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NDT2MSM?) {
        // A null value is rejected; callers that need to write null must use nullSafe().
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("uuid")
        this.stringAdapter.toJson(writer, value.uuid)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("onlineStatus")
        this.onlineStatusAdapter.toJson(writer, value.onlineStatus)
        writer.name("attributes")
        this.t2MSMAttrsAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }
}
