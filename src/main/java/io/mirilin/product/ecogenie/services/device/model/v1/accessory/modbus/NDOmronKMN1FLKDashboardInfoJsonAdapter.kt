/*
 * Converts NDOmronKMN1FLKDashboardInfo to and from a JSON object with the keys uuid, name,
 * onlineStatus and info. Each value goes through an adapter taken from the Moshi instance at
 * construction. fromJson collects keys in any order into local nullable slots and checks the
 * required ones after the object closes. toJson always writes all four keys in a fixed order. Only
 * info may be null or absent.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardDashboardInfo
import com.squareup.moshi.internal.Util

class NDOmronKMN1FLKDashboardInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDOmronKMN1FLKDashboardInfo>() {
    /**
     * The position of each name here is the case number matched in fromJson. Reordering these
     * names means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
        "info")

    /**
     * One adapter serves both uuid and name. The last argument only labels the field in error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    /**
     * This adapter is nullable, so a JSON null for info is kept as null instead of being rejected.
     */
    private val nullableInfoAdapter: JsonAdapter<NDPWDBoardDashboardInfo.Info?> =
        moshi.adapter(NDPWDBoardDashboardInfo.Info::class.java, emptySet(), "info")

    override fun fromJson(reader: JsonReader): NDOmronKMN1FLKDashboardInfo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDPWDBoardDashboardInfo.Info? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the key in options, or -1 for a key not listed. If a
            // key repeats, the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                0 -> uuid = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                1 -> name =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                2 -> onlineStatus = this.onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "onlineStatus", "onlineStatus", reader)
                3 -> info = this.nullableInfoAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unknown name, so the name must be skipped
                    // before its value. Unknown keys are ignored this way; for example,
                    // {"extra":1} beside the real keys still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing required keys are detected only here, after the whole object is read, and raise
        // missingProperty. An explicit null for the same keys has already failed in the loop
        // through unexpectedNull. An absent info stays null.
        return NDOmronKMN1FLKDashboardInfo(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus",
                "onlineStatus",
                reader),
            info = info
        )
    }

    override fun toJson(writer: JsonWriter, info: NDOmronKMN1FLKDashboardInfo?) {
        // A null root value is rejected. Callers that need to write null must wrap this adapter
        // with nullSafe.
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        this.stringAdapter.toJson(writer, info.uuid)
        writer.name("name")
        this.stringAdapter.toJson(writer, info.name)
        writer.name("onlineStatus")
        this.onlineStatusAdapter.toJson(writer, info.onlineStatus)
        // The info key is always emitted. A null info is handed to the nullable adapter, which
        // writes a JSON null subject to the writer's null settings.
        writer.name("info")
        this.nullableInfoAdapter.toJson(writer, info.info)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDOmronKMN1FLKDashboardInfo)"
}
