/*
 * Reads and writes NDThermoDashboardInfo as a JSON object with the keys uuid, name, onlineStatus
 * and info. The first three are required and non-null. Info may be absent or null, and then stays
 * null. Unknown keys are skipped, and writing emits all four keys in the same order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDThermoDashboardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NDThermoDashboardInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "name",
        "onlineStatus",
        "info"
    )
    /**
     * Shared by uuid and name, both of which are read as non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")
    /**
     * Typed as nullable, so a missing or null info is accepted without a check in fromJson.
     */
    private val nullableInfoAdapter: JsonAdapter<NDThermoDashboardInfo.Info?> =
        moshi.adapter(NDThermoDashboardInfo.Info::class.java, emptySet(), "info")

    override fun fromJson(reader: JsonReader): NDThermoDashboardInfo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDThermoDashboardInfo.Info? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                // An explicit null for any of the three required keys throws unexpectedNull at
                // once. An absent key throws missingProperty only after the object closes.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)

                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)

                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)

                3 -> info = nullableInfoAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with uuid, name and onlineStatus but no info yields info = null.
        // Dropping uuid instead throws missingProperty for uuid.
        return NDThermoDashboardInfo(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            info = info
        )
    }

    /**
     * Rejects a null value with NullPointerException; wrap the adapter in nullSafe() to write
     * null.
     */
    override fun toJson(writer: JsonWriter, info: NDThermoDashboardInfo?) {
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

    override fun toString(): String = "GeneratedJsonAdapter(NDThermoDashboardInfo)"
}
