/*
 * Converts NDT2MSMDashboardInfo to and from a JSON object, handing each field to an adapter taken
 * once from the supplied Moshi. fromJson collects the fields in any order into nullable locals and
 * builds the object only after the whole JSON object has been read, so the required-field checks
 * run last. uuid, name and onlineStatus must be present and non-null, while info may be absent or
 * null. toJson writes the four fields in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice

class NDT2MSMDashboardInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDT2MSMDashboardInfo>() {
    override fun toString(): String = "GeneratedJsonAdapter(NDT2MSMDashboardInfo)"

    /**
     * selectName returns a name's index in this list, so the when branches in fromJson depend on
     * this order, and reordering it would assign values to the wrong fields.
     */
    private val options: Options = Options.of("uuid", "name", "onlineStatus", "info")

    /**
     * One String adapter serves both uuid and name; the last argument only names the property for
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val nullableInfoAdapter: JsonAdapter<NDT2MSMDashboardInfo.Info?> =
        moshi.adapter(NDT2MSMDashboardInfo.Info::class.java, emptySet(), "info")

    override fun fromJson(reader: JsonReader): NDT2MSMDashboardInfo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDT2MSMDashboardInfo.Info? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for uuid throws here at once through unexpectedNull, while
                // a missing key is only caught after endObject through missingProperty.
                0 -> uuid = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "uuid", "uuid", reader
                )

                1 -> name = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "name", "name", reader
                )

                2 -> onlineStatus = this.onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "onlineStatus", "onlineStatus", reader
                )

                // No null check here: info stays null when the key is absent or holds null, and a
                // repeated key keeps the last value.
                3 -> info = this.nullableInfoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"uuid":"a","name":"b"} leaves the loop with onlineStatus still null, so
        // missingProperty throws for onlineStatus and no object is built.
        return NDT2MSMDashboardInfo(
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
            info = info
        )
    }

    override fun toJson(writer: JsonWriter, value: NDT2MSMDashboardInfo?) {
        // A null value is rejected outright; callers that need to write null must wrap this
        // adapter with nullSafe().
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("uuid")
        this.stringAdapter.toJson(writer, value.uuid)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("onlineStatus")
        this.onlineStatusAdapter.toJson(writer, value.onlineStatus)
        writer.name("info")
        // Whether a null info comes out as "info":null or is dropped along with its name depends
        // on the writer's serializeNulls setting.
        this.nullableInfoAdapter.toJson(writer, value.info)
        writer.endObject()
    }
}
