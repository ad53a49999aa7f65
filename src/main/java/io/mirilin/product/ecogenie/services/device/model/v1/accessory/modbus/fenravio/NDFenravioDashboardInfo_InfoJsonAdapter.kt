/*
 * Reads and writes NDFenravioDashboardInfo.Info, the four optional parts of the dashboard. Unlike
 * the outer adapter, no field here is required: any part that is absent or null stays null. An
 * object with none of the parts still yields an Info, and its generatedAt then falls back to the
 * clock. toJson always writes all four names.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower.NDSolarPowerDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm.NDT2MSMDashboardInfo

class NDFenravioDashboardInfo_InfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDFenravioDashboardInfo.Info>() {
    /**
     * Indices 0 to 3 from selectName follow this order, which the when branches below rely on.
     */
    private val options = JsonReader.Options.of(
        "pv",
        "battery",
        "t2msLoad",
        "t2msCt",
    )

    private val pvAdapter = moshi.adapter<NDSolarPowerDashboardInfo.Info>(NDSolarPowerDashboardInfo.Info::class.java, emptySet(), "pv")
    private val batteryAdapter = moshi.adapter<NDStgBatteryDashboardInfo.Info>(NDStgBatteryDashboardInfo.Info::class.java, emptySet(), "battery")
    /**
     * One T2MSM adapter serves both t2msLoad and t2msCt because the two share a type.
     */
    private val t2msAdapter = moshi.adapter<NDT2MSMDashboardInfo.Info>(NDT2MSMDashboardInfo.Info::class.java, emptySet(), "t2msLoad")

    override fun fromJson(reader: JsonReader): NDFenravioDashboardInfo.Info {
        reader.beginObject()
        var pv: NDSolarPowerDashboardInfo.Info? = null
        var battery: NDStgBatteryDashboardInfo.Info? = null
        var t2msLoad: NDT2MSMDashboardInfo.Info? = null
        var t2msCt: NDT2MSMDashboardInfo.Info? = null
        // Unknown names are skipped together with their values. A repeated name replaces the part
        // read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pv = pvAdapter.fromJson(reader)
                1 -> battery = batteryAdapter.fromJson(reader)
                2 -> t2msLoad = t2msAdapter.fromJson(reader)
                3 -> t2msCt = t2msAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Parts are passed in constructor order: pv, battery, t2msLoad, t2msCt. Swapping the last
        // two would quietly exchange the load and CT readings, since both have the same type.
        return NDFenravioDashboardInfo.Info(pv, battery, t2msLoad, t2msCt)
    }

    override fun toJson(writer: JsonWriter, value: NDFenravioDashboardInfo.Info?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pv"); pvAdapter.toJson(writer, value.pv)
        writer.name("battery"); batteryAdapter.toJson(writer, value.battery)
        writer.name("t2msLoad"); t2msAdapter.toJson(writer, value.t2msLoad)
        writer.name("t2msCt"); t2msAdapter.toJson(writer, value.t2msCt)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(NDFenravioDashboardInfo.Info)"
}
