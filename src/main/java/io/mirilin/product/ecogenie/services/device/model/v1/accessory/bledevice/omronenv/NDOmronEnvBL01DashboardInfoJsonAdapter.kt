/*
 * Converts NDOmronEnvBL01DashboardInfo to and from a JSON object with keys uuid, name,
 * onlineStatus and info. Reading collects each known key into a local and skips unknown keys. Only
 * after the object closes does it check that uuid, name and onlineStatus were present, and then it
 * builds the instance. uuid and name share one string adapter, while info goes through its own
 * adapter and may be absent or null. Writing emits all four keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.omronenv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDOmronEnvBL01DashboardInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDOmronEnvBL01DashboardInfo>() {
    /**
     * The order here fixes the indices handled in fromJson: 0 uuid, 1 name, 2 onlineStatus, 3
     * info.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("uuid", "name", "onlineStatus", "info")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")
    private val nullableInfoAdapter: JsonAdapter<NDOmronEnvBL01DashboardInfo.Info?> =
        moshi.adapter(
            NDOmronEnvBL01DashboardInfo.Info::class.java, emptySet(),
            "info"
        )

    override fun toString(): String = "GeneratedJsonAdapter(NDOmronEnvBL01DashboardInfo)"

    override fun fromJson(reader: JsonReader): NDOmronEnvBL01DashboardInfo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDOmronEnvBL01DashboardInfo.Info? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    // An explicit null fails at once, unlike an absent key, which is only caught
                    // after endObject.
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                2 -> {
                    onlineStatus = onlineStatusAdapter.fromJson(reader)
                    if (onlineStatus == null) {
                        throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                    }
                }

                // info accepts null, and a repeated key replaces the earlier value.
                3 -> info = nullableInfoAdapter.fromJson(reader)

            }
        }
        reader.endObject()
        // The checks run in this order, so input {"name":"n"} reports uuid as missing, not
        // onlineStatus.
        if (uuid == null) {
            throw Util.missingProperty("uuid", "uuid", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        if (onlineStatus == null) {
            throw Util.missingProperty("onlineStatus", "onlineStatus", reader)
        }
        return NDOmronEnvBL01DashboardInfo(
            uuid = uuid,
            name = name,
            onlineStatus = onlineStatus,
            info = info
        )
    }

    /**
     * A null instance is rejected rather than written; callers that need null output must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, info: NDOmronEnvBL01DashboardInfo?) {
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
}
