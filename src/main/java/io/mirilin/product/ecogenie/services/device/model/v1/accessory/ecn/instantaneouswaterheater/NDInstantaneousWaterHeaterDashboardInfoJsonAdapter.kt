/*
 * Converts NDInstantaneousWaterHeaterDashboardInfo to and from a JSON object keyed "uuid", "name",
 * "onlineStatus" and "info". fromJson fills local variables key by key and builds the object after
 * the closing brace. uuid, name and onlineStatus are required and throw on an explicit null or a
 * missing key. info is optional: a null or absent info gives a null Info. toJson writes all four
 * keys in a fixed order through the same adapters.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.instantaneouswaterheater

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import com.squareup.moshi.internal.Util

class NDInstantaneousWaterHeaterDashboardInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDInstantaneousWaterHeaterDashboardInfo>() {
    /**
     * Indices 0 to 3 follow this order and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name",
        "onlineStatus", "info")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    /**
     * info is the one field whose adapter is declared nullable, because its null result is kept
     * rather than rejected.
     */
    private val nullableInfoAdapter:
            JsonAdapter<NDInstantaneousWaterHeaterDashboardInfo.Info?> =
        moshi.adapter(
            NDInstantaneousWaterHeaterDashboardInfo.Info::class.java,
            emptySet(), "info")

    override fun toString(): String =
        "GeneratedJsonAdapter(NDInstantaneousWaterHeaterDashboardInfo)"

    override fun fromJson(reader: JsonReader): NDInstantaneousWaterHeaterDashboardInfo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDInstantaneousWaterHeaterDashboardInfo.Info? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid",
                    "uuid", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "onlineStatus", "onlineStatus", reader)
                // There is no unexpectedNull check here, so {"info":null} and a missing "info" key
                // both end with info == null.
                3 -> info = nullableInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue after skipName consumes the unknown value, keeping the reader on
                    // names.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the three required fields can throw missingProperty; info is passed through as
        // read.
        return NDInstantaneousWaterHeaterDashboardInfo(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus",
                reader),
            info = info
        )
    }

    override fun toJson(writer: JsonWriter, value_: NDInstantaneousWaterHeaterDashboardInfo?) {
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
        // info is passed to its adapter as is, including when it is null.
        nullableInfoAdapter.toJson(writer, value_.info)
        writer.endObject()
    }
}
