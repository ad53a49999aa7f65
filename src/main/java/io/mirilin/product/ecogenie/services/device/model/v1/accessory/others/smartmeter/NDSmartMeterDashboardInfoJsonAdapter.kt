/*
 * Converts NDSmartMeterDashboardInfo to and from a JSON object with the keys uuid, name,
 * onlineStatus and info. The three adapters are fetched once from the given Moshi and reused on
 * every call, and uuid and name share one string adapter. toJson writes all four keys in a fixed
 * order. fromJson accepts the keys in any order, collects them into locals and builds the object
 * only after the closing brace. uuid, name and onlineStatus are required and must not be null,
 * while info may be missing or null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice

class NDSmartMeterDashboardInfoJsonAdapter(moshi: Moshi) : JsonAdapter < NDSmartMeterDashboardInfo > () {
    /**
     * selectName returns a key's position in this list, so this order must match the 0 to 3
     * branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "uuid", "name", "onlineStatus", "info"
    )

    private val stringAdapter: JsonAdapter < String > = moshi.adapter(
        String::class.java, emptySet(), "uuid"
    )

    private val onlineStatusAdapter: JsonAdapter <
            NDDevice.OnlineStatus> = moshi.adapter(
        NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus"
    )

    private val nullableInfoAdapter: JsonAdapter <
            NDSmartMeterDashboardInfo.Info?> = moshi.adapter(
        NDSmartMeterDashboardInfo.Info::class.java, emptySet(), "info"
    )

    override fun toString(): String = "GeneratedJsonAdapter(NDSmartMeterDashboardInfo)"

    override fun toJson(writer: JsonWriter, smartMeterDashboardInfo: NDSmartMeterDashboardInfo?) {
        if (smartMeterDashboardInfo == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, smartMeterDashboardInfo.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, smartMeterDashboardInfo.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, smartMeterDashboardInfo.onlineStatus)
        writer.name("info")
        nullableInfoAdapter.toJson(writer, smartMeterDashboardInfo.info)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): NDSmartMeterDashboardInfo {
        reader.beginObject()
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDSmartMeterDashboardInfo.Info? = null
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value. Keys not in options give -1
            // and are skipped together with their values, so extra fields are ignored.
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here at once with a JsonDataException. A
                    // key that is absent is reported only after the loop.
                    if (uuid == null) {
                        throw Util.unexpectedNull(
                            "uuid", "uuid", reader
                        )
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull(
                            "name", "name", reader
                        )
                    }
                }
                2 -> {
                    onlineStatus = onlineStatusAdapter.fromJson(reader)
                    if (onlineStatus == null) {
                        throw Util.unexpectedNull(
                            "onlineStatus", "onlineStatus", reader
                        )
                    }
                }
                // There is no null check here, so both a JSON null and an absent key leave info as
                // null.
                3 -> info = nullableInfoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required local still null at this point was never seen, so missingProperty reports
        // it. For example, an object with only uuid and name fails on onlineStatus.
        return NDSmartMeterDashboardInfo(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus
                ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            info = info
        )
    }
}
