/*
 * Converts NDFloorHeaterDashboardInfo to and from a JSON object with the keys uuid, name,
 * onlineStatus and info. Each value is handed to an adapter obtained from the Moshi instance given
 * at construction. Reading demands that uuid, name and onlineStatus be present and non-null, while
 * info may be missing or null. Writing always emits all four keys in a fixed order, including info
 * when it is null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

class NDFloorHeaterDashboardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NDFloorHeaterDashboardInfo>(){

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "name",
        "onlineStatus",
        "info"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")
    private val nullableInfoAdapter: JsonAdapter<NDFloorHeaterDashboardInfo.Info?> =
        moshi.adapter(NDFloorHeaterDashboardInfo.Info::class.java, emptySet(), "info")

    override fun fromJson(reader: JsonReader): NDFloorHeaterDashboardInfo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDFloorHeaterDashboardInfo.Info? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options yields -1, and its name and value are skipped, so unknown
            // fields are ignored. If a key repeats, the last value read wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, while a key that never
                    // appears fails later with missingProperty.
                    uuid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    onlineStatus = onlineStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                }
                // Info is the only field allowed to be null or absent, so no check follows this
                // read.
                3 -> info = nullableInfoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The required checks run only after the whole object is consumed, so a missing field is
        // reported after the reader has passed endObject.
        return NDFloorHeaterDashboardInfo(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            info = info
        )
    }

    override fun toJson(writer: JsonWriter, value: NDFloorHeaterDashboardInfo?) {
        // A null value is refused here; callers wanting null output must wrap this adapter with
        // nullSafe.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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

    override fun toString(): String = "GeneratedJsonAdapter(NDFloorHeaterDashboardInfo)"

}
