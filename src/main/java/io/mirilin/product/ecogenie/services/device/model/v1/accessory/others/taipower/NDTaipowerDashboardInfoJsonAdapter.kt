/*
 * Converts NDTaipowerDashboardInfo to and from JSON with Moshi. fromJson walks the object once,
 * matching each key against options, then checks the three required values after endObject and
 * builds the instance. toJson writes the four keys in a fixed order. The model is never read or
 * written, because the constructor pins it.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice

class NDTaipowerDashboardInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDTaipowerDashboardInfo>() {
    /**
     * selectName returns a name's index in this list, so the when branches in fromJson depend on
     * this exact order, and reordering it needs matching changes there.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("uuid", "name", "onlineStatus", "info")

    /**
     * One adapter serves both uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val nullableInfoAdapter: JsonAdapter<NDTaipowerDashboardInfo.Info?> =
        moshi.adapter(NDTaipowerDashboardInfo.Info::class.java, emptySet(), "info")

    override fun fromJson(reader: JsonReader): NDTaipowerDashboardInfo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDTaipowerDashboardInfo.Info? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here with unexpectedNull. A
                // repeated key simply overwrites the earlier value.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "uuid",
                    "uuid",
                    reader
                )
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "name",
                    "name",
                    reader
                )
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "onlineStatus",
                    "onlineStatus",
                    reader
                )
                // A JSON null and an absent key both leave info null.
                3 -> info = nullableInfoAdapter.fromJson(reader)
                -1 -> {
                    // Any other key, including a "model" key, is skipped as both name and value so
                    // parsing stays aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is only detected here, after the whole object is read: for {"uuid":"a"} the uuid
        // check passes and missingProperty is thrown for name.
        return NDTaipowerDashboardInfo(
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw missingProperty(
                "onlineStatus",
                "onlineStatus",
                reader
            ),
            info = info
        )
    }

    override fun toJson(writer: JsonWriter, info: NDTaipowerDashboardInfo?) {
        // A null top-level value is rejected; callers must wrap this adapter with nullSafe() to
        // write null.
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, info.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, info.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, info.onlineStatus)
        writer.name("info")
        nullableInfoAdapter.toJson(writer, info.info)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "NDTaipowerDashboardInfo" + ")"
}
