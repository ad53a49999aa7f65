/*
 * Converts NDEVChargerDisChargerDashboardInfo to and from JSON with the keys uuid, name,
 * onlineStatus and info, handing each value to adapters obtained from the supplied Moshi. There is
 * no "model" key because the class fixes its model. An incoming "model" is skipped as an unknown
 * name, and toJson never writes one. Info is requested from Moshi by the same type as in
 * NDEVChargerDashboardInfoJsonAdapter, so both dashboard kinds share one JSON shape for info.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDEVChargerDisChargerDashboardInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDEVChargerDisChargerDashboardInfo>() {
    /**
     * selectName returns positions in this list, which the when branches in fromJson rely on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "uuid",
            "name",
            "onlineStatus",
            "info",
        )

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

    private val nullableInfoAdapter: JsonAdapter<NDEVChargerDashboardInfo.Info?> =
        moshi.adapter(
            NDEVChargerDashboardInfo.Info::class.java,
            emptySet(),
            "info",
        )

    override fun fromJson(reader: JsonReader): NDEVChargerDisChargerDashboardInfo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDEVChargerDashboardInfo.Info? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // uuid, name and onlineStatus reject an explicit JSON null at once, while info accepts
            // null. A duplicate key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 ->
                    uuid =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                1 ->
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                2 ->
                    onlineStatus =
                        onlineStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                3 -> info = nullableInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys, including "model", are consumed name and value alike so the
                    // loop stays in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so when several required keys are missing the error
        // names uuid first.
        return NDEVChargerDisChargerDashboardInfo(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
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
        value: NDEVChargerDisChargerDashboardInfo?,
    ) {
        // Null is rejected rather than written; nullSafe() gives an adapter that tolerates null.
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
        // A null info goes through its nullable adapter, and JsonWriter keeps the key only when
        // serializeNulls is on.
        writer.name("info")
        nullableInfoAdapter.toJson(writer, value.info)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDEVChargerDisChargerDashboardInfo)"
}
