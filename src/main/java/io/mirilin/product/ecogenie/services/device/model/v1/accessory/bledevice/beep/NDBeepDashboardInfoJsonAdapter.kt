/*
 * Converts NDBeepDashboardInfo to and from a JSON object with the keys uuid, name, onlineStatus
 * and info. Each value goes through an adapter taken from the Moshi instance at construction.
 * fromJson skips unknown keys and rejects an explicit null or a missing key for the three required
 * fields, while info may be null or absent. toJson writes all four keys in a fixed order and
 * throws on a null value.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonWriter

class NDBeepDashboardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NDBeepDashboardInfo>() {
    /**
     * Each name's position here is the case number that selectName returns in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("uuid", "name", "onlineStatus", "info")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter<NDDevice.OnlineStatus>(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val nullableInfoAdapter: JsonAdapter<NDBeepDashboardInfo.Info?> =
        moshi.adapter<NDBeepDashboardInfo.Info?>(NDBeepDashboardInfo.Info::class.java, emptySet(), "info")

    override fun toString(): String = "GeneratedJsonAdapter(NDBeepDashboardInfo)"

    override fun fromJson(reader: JsonReader): NDBeepDashboardInfo {
        reader.beginObject()
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDBeepDashboardInfo.Info? = null

        // Keys may arrive in any order, and a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options is dropped along with its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here at once. A key that
                    // never appears is caught after the loop instead.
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
                // info may be null, so it gets no check.
                3 -> info = nullableInfoAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        if (uuid == null) {
            throw Util.missingProperty("uuid", "uuid", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        if (onlineStatus == null) {
            throw Util.missingProperty("onlineStatus", "onlineStatus", reader)
        }

        // The checks above smart-cast the locals to non-null types for the constructor.
        return NDBeepDashboardInfo(uuid, name, onlineStatus, info)
    }

    override fun toJson(writer: JsonWriter, value: NDBeepDashboardInfo?) {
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
}
