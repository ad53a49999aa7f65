/*
 * Converts NDGasMeterDashboardInfo to and from JSON. uuid, name and onlineStatus are required,
 * while info is optional. Each recognised key is read into a local and passed to an adapter
 * obtained from Moshi. The object is built after the reader leaves the JSON object, so key order
 * is free. Writing always emits all four keys, with info written as JSON null when it is absent.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.gasmeter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice.OnlineStatus
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.gasmeter.NDGasMeterDashboardInfo.Info
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDGasMeterDashboardInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDGasMeterDashboardInfo>() {
    /**
     * The index of each name is the branch number used in fromJson, so adding or reordering names
     * means updating the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "info")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<OnlineStatus> =
        moshi.adapter(OnlineStatus::class.java, emptySet(), "onlineStatus")

    /**
     * info is delegated to whatever adapter Moshi provides for Info, and is typed nullable so that
     * JSON null is accepted.
     */
    private val nullableInfoAdapter: JsonAdapter<Info?> =
        moshi.adapter(Info::class.java, emptySet(), "info")

    override fun fromJson(reader: JsonReader): NDGasMeterDashboardInfo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: OnlineStatus? = null
        var info: Info? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    uuid =
                        stringAdapter
                            .fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)

                1 ->
                    name =
                        stringAdapter
                            .fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)

                2 ->
                    onlineStatus =
                        onlineStatusAdapter
                            .fromJson(reader) ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)

                // Unlike the other three fields, info has no null or missing check; an input
                // without an "info" key produces a dashboard info with info = null.
                3 ->
                    info =
                        nullableInfoAdapter
                            .fromJson(reader)

                -1 -> {
                    // Unlisted keys are consumed as a name and value pair so the loop can continue
                    // with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required local is checked only here, so an input missing uuid fails after the whole
        // object has been read, reporting the reader's path.
        return NDGasMeterDashboardInfo(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            info = info,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDGasMeterDashboardInfo?,
    ) {
        if (value == null) {
            // Writing a null dashboard info throws; wrap the adapter with nullSafe() to allow it.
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
        // The "info" key is always written, even when info is null.
        nullableInfoAdapter.toJson(writer, value.info)
        writer.endObject()
    }

    /**
     * The capacity of 44 is only a starting size; the builder grows to fit
     * "GeneratedJsonAdapter(NDGasMeterDashboardInfo)".
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("NDGasMeterDashboardInfo")
        append(')')
    }
}
