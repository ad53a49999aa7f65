/*
 * Reads and writes NDHvSmartMeterDashboardInfo as a JSON object with the keys uuid, name,
 * onlineStatus and info. uuid, name and onlineStatus are required and non-null, while info is
 * optional and may be null. The nested info object is handed to the adapter that Moshi returns for
 * NDHvSmartMeterDashboardInfo.Info. As in the meter adapter, the model is not part of the JSON and
 * comes from the constructor.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hvsm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonWriter

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice

import com.squareup.moshi.internal.Util

class NDHvSmartMeterDashboardInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDHvSmartMeterDashboardInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uuid",
            "name", "onlineStatus", "info")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
            moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    /**
     * Declared with a nullable type because info is optional on both read and write.
     */
    private val nullableInfoAdapter: JsonAdapter<NDHvSmartMeterDashboardInfo.Info?> =
            moshi.adapter(NDHvSmartMeterDashboardInfo.Info::class.java, emptySet(), "info")

    override fun toString(): String = "GeneratedJsonAdapter(NDHvSmartMeterDashboardInfo)"

    override fun fromJson(reader: JsonReader): NDHvSmartMeterDashboardInfo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDHvSmartMeterDashboardInfo.Info? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uuid = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("uuid", "uuid", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                }
                3 -> {
                    // There is no null check here, so {"info": null} and an object with no info
                    // key both give a dashboard info whose info is null.
                    info = nullableInfoAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Only the three required fields can throw here; for {"uuid":"a","name":"b"}, the missing
        // onlineStatus is reported.
        return NDHvSmartMeterDashboardInfo(
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus",
                        "onlineStatus", reader),
                info = info
        )
    }

    /**
     * Fields are written in a fixed order, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, value_: NDHvSmartMeterDashboardInfo?) {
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
        writer.name("info")
        nullableInfoAdapter.toJson(writer, value_.info)
        writer.endObject()
    }
}
