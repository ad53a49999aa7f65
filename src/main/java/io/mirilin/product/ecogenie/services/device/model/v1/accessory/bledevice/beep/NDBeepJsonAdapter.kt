/*
 * Converts NDBeep device records between JSON and objects, and all four properties are required.
 * init resolves the nested adapters from Moshi, and fromJson walks the object's keys by their
 * index in options, fills local variables, and builds NDBeep only after the object is closed. A
 * present key with a JSON null fails at once inside the loop, while a key that never appears fails
 * at construction. toJson writes the four keys back in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BeepAttrs
import com.squareup.moshi.internal.Util

class NDBeepJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDBeep>() {
    /**
     * The index of each name here is what the when branches in fromJson match on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "uuid",
            "name",
            "onlineStatus",
            "attributes",
        )

    /**
     * One non-null String adapter serves both uuid and name.
     */
    private val stringAdapter:
        JsonAdapter<String>
    private val onlineStatusAdapter:
        JsonAdapter<NDDevice.OnlineStatus>
    private val beepAttrsAdapter:
        JsonAdapter<BeepAttrs>

    init {
        val emptySet = emptySet<Annotation>()
        stringAdapter =
            moshi.adapter(String::class.java, emptySet, "uuid")
        onlineStatusAdapter =
            moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet, "onlineStatus")
        beepAttrsAdapter =
            moshi.adapter(BeepAttrs::class.java, emptySet, "attributes")
    }

    /**
     * Duplicate keys keep their last value. For {"uuid":"a","name":null}, the name branch throws
     * unexpectedNull during the loop, before the missing onlineStatus and attributes are ever
     * checked.
     */
    override fun fromJson(reader: JsonReader): NDBeep {
        reader.beginObject()
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: BeepAttrs? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, the unread name is consumed first and then its whole
                    // value is skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The elvis throw means an explicit null is reported with the JSON path where
                    // it was found, rather than being stored.
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "uuid",
                        "uuid",
                        reader,
                    )
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader,
                    )
                }
                2 -> {
                    onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "onlineStatus",
                        "onlineStatus",
                        reader,
                    )
                }
                3 -> {
                    attributes = beepAttrsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "attributes",
                        "attributes",
                        reader,
                    )
                }
            }
        }
        // Closing the object before the missing-key checks leaves the reader past this object even
        // though construction may still throw.
        reader.endObject()
        // Named arguments are evaluated in the order written, so when several keys are missing the
        // error names uuid first.
        return NDBeep(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
        )
    }

    /**
     * A null NDBeep is rejected; a nullable value must go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NDBeep?) {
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
        beepAttrsAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDBeep)"
}
