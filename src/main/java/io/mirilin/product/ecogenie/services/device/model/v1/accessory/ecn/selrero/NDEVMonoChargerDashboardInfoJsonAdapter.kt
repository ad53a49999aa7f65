/*
 * Reads and writes NDEVMonoChargerDashboardInfo as a JSON object with the keys uuid, name,
 * onlineStatus and info. Reading fills one local per key and builds the object after the closing
 * brace, throwing when a required key is absent. No model key is read or written, because the
 * class supplies the model itself.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice.OnlineStatus
import com.squareup.moshi.internal.Util

class NDEVMonoChargerDashboardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NDEVMonoChargerDashboardInfo>() {
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("NDEVMonoChargerDashboardInfo").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "info")

    /**
     * Shared by both uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "uuid")

    private val onlineStatusAdapter: JsonAdapter<OnlineStatus> =
            moshi.adapter<OnlineStatus>(OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val nullableInfoAdapter: JsonAdapter<NDEVChargerDashboardInfo.Info?> =
            moshi.adapter<NDEVChargerDashboardInfo.Info?>(NDEVChargerDashboardInfo.Info::class.java,
                emptySet(),
            "info")

    override fun fromJson(reader: JsonReader): NDEVMonoChargerDashboardInfo {
        reader.beginObject()
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: OnlineStatus? = null
        var info: NDEVChargerDashboardInfo.Info? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for uuid, name or onlineStatus throws at once through
                // Util.unexpectedNull; a repeated key keeps its last value.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                // info accepts null, and if the key is missing it stays null without error.
                3 -> info = nullableInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unmatched keys, including any model key, are skipped along with their
                    // values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key missing from the object throws through Util.missingProperty, checked in
        // the order uuid, name, onlineStatus.
        return NDEVMonoChargerDashboardInfo(
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus",
                    reader),
                info = info
        )
    }

    override fun toJson(writer: JsonWriter, value_: NDEVMonoChargerDashboardInfo?) {
        // Writing a null value is rejected here; callers that need nulls wrap the adapter with
        // nullSafe().
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, value_.onlineStatus)
        writer.name("info")
        // A null info is either written as JSON null or dropped, following the writer's
        // serializeNulls setting.
        nullableInfoAdapter.toJson(writer, value_.info)
        writer.endObject()
    }
}
