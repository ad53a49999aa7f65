/*
 * Serializes NDMitsubishiEMU4DashboardInfo as a JSON object with uuid, name, onlineStatus and
 * info. Unlike the device adapters beside it, only the first three keys are mandatory. info, read
 * as NDPWDBoardDashboardInfo.Info, may be null or missing and is then passed to the constructor as
 * null. fromJson gathers values in locals and builds the object after endObject, and toJson writes
 * the four keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardDashboardInfo

class NDMitsubishiEMU4DashboardInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDMitsubishiEMU4DashboardInfo>() {
    /**
     * Positions 0 to 3 of this list select the matching branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("uuid", "name", "onlineStatus", "info")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    /**
     * Typed as nullable so that a JSON null for info is accepted instead of rejected.
     */
    private val nullableInfoAdapter: JsonAdapter<NDPWDBoardDashboardInfo.Info?> =
        moshi.adapter(NDPWDBoardDashboardInfo.Info::class.java, emptySet(), "info")

    override fun fromJson(reader: JsonReader): NDMitsubishiEMU4DashboardInfo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDPWDBoardDashboardInfo.Info? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A later duplicate overwrites the earlier value. An explicit null for uuid, name or
            // onlineStatus throws unexpectedNull.
            when (reader.selectName(options)) {
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid",
                    reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                    reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull("onlineStatus",
                    "onlineStatus", reader)
                // There is no null check here: both {"info":null} and an absent info key leave
                // info null.
                3 -> info = nullableInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName comes first because selectName does not consume an unmatched name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // info passes through unchecked, while each of the other three throws missingProperty if
        // it was never read.
        return NDMitsubishiEMU4DashboardInfo(
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
            info = info
        )
    }

    override fun toJson(writer: JsonWriter, value_: NDMitsubishiEMU4DashboardInfo?) {
        // The dashboard object itself must be non-null, even though its info may be null.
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

    override fun toString(): String = "GeneratedJsonAdapter(NDMitsubishiEMU4DashboardInfo)"
}
