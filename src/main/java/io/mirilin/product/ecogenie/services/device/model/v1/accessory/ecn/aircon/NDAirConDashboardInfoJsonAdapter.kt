/*
 * Converts NDAirConDashboardInfo to and from a JSON object with the keys uuid, name, onlineStatus
 * and info. fromJson collects each known key into a local, skips unknown keys and builds the
 * object once the JSON object closes. uuid, name and onlineStatus are required and may not be
 * null, while info may be null or missing. toJson writes all four keys in that order, passing each
 * value to an adapter taken from Moshi at construction. The device model is neither read nor
 * written, since the class fixes it.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice

class NDAirConDashboardInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDAirConDashboardInfo>() {
    /**
     * selectName returns a key's index in this list, and the when branches below depend on it, so
     * reordering the list changes which field each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "info")

    /**
     * One String adapter serves both uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "uuid",
        )

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(
            NDDevice.OnlineStatus::class.java,
            emptySet(),
            "onlineStatus",
        )

    private val nullableInfoAdapter: JsonAdapter<NDAirConDashboardInfo.Info?> =
        moshi.adapter(
            NDAirConDashboardInfo.Info::class.java,
            emptySet(),
            "info",
        )

    override fun fromJson(reader: JsonReader): NDAirConDashboardInfo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDAirConDashboardInfo.Info? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for uuid, name or onlineStatus throws at once through
                // unexpectedNull, while a missing key is caught only after the loop.
                0 ->
                    uuid =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "uuid",
                            "uuid",
                            reader,
                        )

                1 ->
                    name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )

                2 ->
                    onlineStatus =
                        onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "onlineStatus",
                            "onlineStatus",
                            reader,
                        )

                // info accepts null, so both {"info": null} and a missing info key give a null
                // Info.
                3 -> info = nullableInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue together consume the unknown key and its whole value,
                    // nested objects included, so the loop stays lined up on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local that is still null here means its key never appeared, which
        // missingProperty reports; a repeated key just overwrites the earlier value.
        return NDAirConDashboardInfo(
            uuid =
                uuid ?: throw Util.missingProperty(
                    "uuid",
                    "uuid",
                    reader,
                ),
            name =
                name ?: throw Util.missingProperty(
                    "name",
                    "name",
                    reader,
                ),
            onlineStatus =
                onlineStatus ?: throw Util.missingProperty(
                    "onlineStatus",
                    "onlineStatus",
                    reader,
                ),
            info = info,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDAirConDashboardInfo?,
    ) {
        // A null value is refused instead of being written as JSON null; callers that want null
        // output must wrap the adapter with nullSafe.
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
        // The info key is always written, and a null Info goes out as JSON null through the
        // nullable adapter, subject to the writer's serializeNulls setting.
        writer.name("info")
        nullableInfoAdapter.toJson(writer, value.info)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDAirConDashboardInfo)"
}
