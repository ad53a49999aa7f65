/*
 * Converts NDWaterFlowMeterDashboardInfo to and from JSON with uuid, name, onlineStatus and an
 * optional info object. fromJson reads keys in any order into nullable locals and skips unknown
 * ones. After endObject it requires the first three, while info may stay null when it is absent or
 * JSON null. toJson writes the four keys in options order and passes info through the nullable
 * Info adapter.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.waterflowmeter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDWaterFlowMeterDashboardInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDWaterFlowMeterDashboardInfo>() {
    private val options: Options =
        Options.of("uuid", "name", "onlineStatus", "info")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    /**
     * Declared nullable so that a null result for info is kept instead of rejected.
     */
    private val nullableInfoAdapter: JsonAdapter<NDWaterFlowMeterDashboardInfo.Info?> =
        moshi.adapter(NDWaterFlowMeterDashboardInfo.Info::class.java,
        emptySet(), "info")

    override fun toString(): String = "GeneratedJsonAdapter(NDWaterFlowMeterDashboardInfo)"

    override fun fromJson(reader: JsonReader): NDWaterFlowMeterDashboardInfo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDWaterFlowMeterDashboardInfo.Info? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
                    reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                    reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                // Unlike the three fields above there is no null check here, so both an info of
                // JSON null and a missing info give a dashboard whose info is null.
                3 -> info = nullableInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // uuid, name and onlineStatus throw via Util.missingProperty if absent, while info is
        // passed on as read.
        return NDWaterFlowMeterDashboardInfo(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus",
                reader),
            info = info
        )
    }

    override fun toJson(writer: JsonWriter, value: NDWaterFlowMeterDashboardInfo?) {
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
        // With a writer that does not serialize nulls, a null info drops the info key from the
        // output.
        nullableInfoAdapter.toJson(writer, value.info)
        writer.endObject()
    }
}
