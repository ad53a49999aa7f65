/*
 * Converts NDEcocuteDashboardInfo to and from a JSON object with the keys uuid, name, onlineStatus
 * and info, using Moshi. fromJson reads the keys in any order into local variables, then builds
 * the object once the closing brace has been consumed. toJson writes the four keys in a fixed
 * order. uuid, name and onlineStatus are required and may not be null, while info may be absent or
 * null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice

class NDEcocuteDashboardInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDEcocuteDashboardInfo>() {
    /**
     * selectName returns the index of a key in this list, so the numbered branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "info")

    /**
     * One String adapter serves both uuid and name; the last argument only labels the error if the
     * adapter lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> = moshi.adapter(NDDevice.OnlineStatus::class.java, kotlin.collections.emptySet(), "onlineStatus")

    private val nullableInfoAdapter: JsonAdapter<NDEcocuteDashboardInfo.Info?> = moshi.adapter(NDEcocuteDashboardInfo.Info::class.java, kotlin.collections.emptySet(), "info")

    override fun fromJson(reader: JsonReader): NDEcocuteDashboardInfo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDEcocuteDashboardInfo.Info? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once, while a missing key throws only after
                // endObject; a repeated key overwrites the earlier value.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                1 ->
                    name =
                        stringAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("name", "name", reader)
                2 ->
                    onlineStatus =
                        onlineStatusAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                // An absent info key and a null info value both leave info null, so the result
                // cannot tell them apart.
                3 -> info = nullableInfoAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown key, so the name is
                    // skipped before its value, which may be a nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        return NDEcocuteDashboardInfo(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            info = info,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDEcocuteDashboardInfo?,
    ) {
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

        writer.name("info")
        nullableInfoAdapter.toJson(writer, value.info)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDEcocuteDashboardInfo)"
}
