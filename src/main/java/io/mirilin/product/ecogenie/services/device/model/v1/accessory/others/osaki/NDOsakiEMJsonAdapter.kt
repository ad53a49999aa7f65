/*
 * Converts NDOsakiEM to and from a JSON object with four required keys: uuid, name, onlineStatus
 * and attributes. fromJson delegates onlineStatus and attributes to the adapters Moshi supplies
 * for those types. It collects values in any key order and builds the object only after the
 * closing brace, when any absent key raises missingProperty. The device model never appears in the
 * JSON, since it comes from the NDOsakiEM constructor.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.osaki

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.T2MSMAttrs

class NDOsakiEMJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDOsakiEM>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
        "attributes")

    /**
     * One string adapter serves both uuid and name; the trailing argument is only the name passed
     * with the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "uuid")

    /**
     * How the onlineStatus text maps to an NDDevice.OnlineStatus value is decided by whatever
     * adapter Moshi returns for that type, not here.
     */
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
            moshi.adapter(NDDevice.OnlineStatus::class.java,
        emptySet(), "onlineStatus")

    private val t2MSMAttrsAdapter: JsonAdapter<T2MSMAttrs> =
            moshi.adapter(T2MSMAttrs::class.java,
        emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDOsakiEM {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: T2MSMAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for uuid fails immediately, with the reader's current path
                    // in the error; an absent uuid is caught only at construction.
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onlineStatus",
                        "onlineStatus", reader)
                }
                3 -> {
                    attributes = t2MSMAttrsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes",
                        "attributes", reader)
                }
                -1 -> {
                    // Keys outside the four, such as a model field, are discarded with their
                    // values, so the fixed model cannot be overridden from JSON.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so if both name and attributes are missing, the error
        // reports name.
        return NDOsakiEM(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NDOsakiEM?) {
        if (value_ == null) {
            throw  NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") 
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, value_.onlineStatus)
        writer.name("attributes")
        t2MSMAttrsAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    override fun toString(): String =  buildString(35) {
            append("GeneratedJsonAdapter(").append("NDOsakiEM").append(')')
        }
}
