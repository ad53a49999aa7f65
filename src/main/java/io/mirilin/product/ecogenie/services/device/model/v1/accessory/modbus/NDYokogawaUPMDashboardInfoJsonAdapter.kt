/*
 * Converts NDYokogawaUPMDashboardInfo to and from JSON objects with the keys uuid, name,
 * onlineStatus and info. Delegate adapters come from Moshi once, in the constructor, and uuid and
 * name share the String adapter. fromJson reads the keys in any order into nullable locals and
 * builds the object after endObject. uuid, name and onlineStatus are required, while info is
 * optional and may be null. toJson always writes the four keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardDashboardInfo
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NDYokogawaUPMDashboardInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDYokogawaUPMDashboardInfo>() {
    /**
     * selectName returns the index of the matched key here (uuid 0, name 1, onlineStatus 2, info
     * 3), or -1 for an unknown key, so this list must stay in step with the when branches.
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
            "uuid"
        )
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(
            NDDevice.OnlineStatus::class.java,
            emptySet(),
            "onlineStatus"
        )
    /**
     * Declared with a nullable type because info is the only optional value of the four.
     */
    private val nullableInfoAdapter: JsonAdapter<NDPWDBoardDashboardInfo.Info?> =
        moshi.adapter(
            NDPWDBoardDashboardInfo.Info::class.java,
            emptySet(),
            "info"
        )

    override fun toString(): String = "GeneratedJsonAdapter(NDYokogawaUPMDashboardInfo)"

    /**
     * A required key given as JSON null fails immediately, and a required key that is absent fails
     * only after the whole object is consumed. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): NDYokogawaUPMDashboardInfo {
        reader.beginObject()
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDPWDBoardDashboardInfo.Info? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid =
                    stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "uuid",
                            "uuid",
                            reader
                        )

                1 -> name =
                    stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "name",
                            "name",
                            reader
                        )

                2 -> onlineStatus =
                    onlineStatusAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "onlineStatus",
                            "onlineStatus",
                            reader
                        )

                // info has no null check: both "info": null and an absent info key leave the local
                // null. A later "info": null also clears an earlier value.
                3 -> info = nullableInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched name stays unread after selectName, so skipName consumes it.
                    // This call then drops its value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the three required locals are checked here, in argument order, and info passes
        // through as read.
        return NDYokogawaUPMDashboardInfo(
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
            info = info,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDYokogawaUPMDashboardInfo?,
    ) {
        // Null is rejected here, so a nullable use needs this adapter wrapped with nullSafe().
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
        // value.info can be null here and is passed to nullableInfoAdapter as it is.
        writer.name("info")
        nullableInfoAdapter.toJson(writer, value.info)
        writer.endObject()
    }
}
