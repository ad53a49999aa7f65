package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardDashboardInfo
import app.reflect.j_2
import moshi.adapters.c_2

internal class NDHuaweiSmartLoggerPowerMeterDashboardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NDHuaweiSmartLoggerPowerMeterDashboardInfo>() {
    /**
     * selectName returns each name's index here, and the when branches below match those
     * positions, so the order must stay.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "info")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    /**
     * info is nullable, unlike the other three fields, so this adapter's result is kept as it is,
     * null included.
     */
    private val nullableInfoAdapter: JsonAdapter<NDPWDBoardDashboardInfo.Info?> =
        moshi.adapter(NDPWDBoardDashboardInfo.Info::class.java, emptySet(), "info")

    override fun fromJson(reader: JsonReader): NDHuaweiSmartLoggerPowerMeterDashboardInfo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDPWDBoardDashboardInfo.Info? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for uuid, name or onlineStatus throws at once. If one of them is
                // missing, the throw comes after endObject. A repeated name keeps its last value.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw c_2.o("uuid", "uuid",
                    reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw c_2.o("name", "name",
                    reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader)
                    ?: throw c_2.o("onlineStatus", "onlineStatus", reader)

                // A JSON null here simply leaves info null. A missing info key also leaves it
                // null, so it never causes a throw.
                3 -> info = nullableInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys other than the four, a model key among them, are skipped with their
                    // values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only uuid, name and onlineStatus are required. The model comes from the class, not from
        // the JSON.
        return NDHuaweiSmartLoggerPowerMeterDashboardInfo(
            uuid = uuid ?: throw c_2.h("uuid", "uuid", reader),
            name = name ?: throw c_2.h("name", "name", reader),
            onlineStatus = onlineStatus ?: throw c_2.h("onlineStatus", "onlineStatus", reader),
            info = info
        )
    }

    override fun toJson(writer: j_2, value: NDHuaweiSmartLoggerPowerMeterDashboardInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.h("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.h("name")
        stringAdapter.toJson(writer, value.name)
        writer.h("onlineStatus")
        onlineStatusAdapter.toJson(writer, value.onlineStatus)
        writer.h("info")
        // The info key is always written, whether info is null or not.
        nullableInfoAdapter.toJson(writer, value.info)
        writer.g()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDHuaweiSmartLoggerPowerMeterDashboardInfo)"
}
