/*
 * Presents a Fenravio accessory as a DeviceInfo whose identity getters read straight through to
 * it. It builds four child dashboard objects from the latest NDFenravioDashboardInfo, each with an
 * id made from the parent uuid plus a suffix, a localized name and one section of the dashboard.
 * Each child is then serialized with Moshi into a new AccessoryInfo. The child models SOLAR_PW,
 * STG_BATTERY and T2MS_M are exactly the ones DeviceListAdapter can make cards for. Properties
 * initialize in declaration order, so every value infos reads must be declared above it.
 */
package app.obrevel

import android.content.Context
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.storage.db.data.DeviceInfo
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower.NDSolarPowerDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm.NDT2MSMDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * Splits one Fenravio accessory into four child AccessoryInfo records: pv, battery, load and grid.
 * They share its host, online status and fetch time. Everything is computed once at construction,
 * so later changes to accessoryInfo are not reflected.
 */
class FenravioDeviceInfo(context: Context, private val accessoryInfo: AccessoryInfo) : DeviceInfo {

    /**
     * These getters read accessoryInfo on each access instead of using a copy taken at
     * construction.
     */
    override val deviceUuid: String
        get() = accessoryInfo.uuid

    override val deviceHostUuid: String?
        get() = accessoryInfo.hostUuid

    override val deviceName: String
        get() = accessoryInfo.name

    override val deviceModel: NDDeviceModel
        get() = accessoryInfo.model

    override val deviceOnlineStatus: NDDevice.OnlineStatus
        get() = accessoryInfo.onlineStatus

    /**
     * The context is only a constructor parameter, so names are resolved here once and the context
     * is not kept.
     */
    private val pvName = context.getString(R.string.h7_card_pv)
    /**
     * A parent uuid "abc" gives the child id "abc-pv", and with no Fenravio dashboard the last
     * argument is null.
     */
    private val pv = NDSolarPowerDashboardInfo(
        accessoryInfo.uuid + "-pv",
        pvName,
        accessoryInfo.onlineStatus,
        accessoryInfo.getLatestDashboardInfo<NDFenravioDashboardInfo>()?.info?.pv
    )
    private val batteryName = context.getString(R.string.h7_card_battery)
    private val battery = NDStgBatteryDashboardInfo(
        accessoryInfo.uuid + "-battery",
        batteryName,
        accessoryInfo.onlineStatus,
        accessoryInfo.getLatestDashboardInfo<NDFenravioDashboardInfo>()?.info?.battery
    )
    private val loadName = context.getString(R.string.h7_card_load)
    /**
     * Load and grid both use the T2MS_M dashboard type and differ only in suffix, name and source
     * field, t2msLoad versus t2msCt.
     */
    private val load = NDT2MSMDashboardInfo(
        accessoryInfo.uuid + "-load",
        loadName,
        accessoryInfo.onlineStatus,
        accessoryInfo.getLatestDashboardInfo<NDFenravioDashboardInfo>()?.info?.t2msLoad
    )

    private val gridName = context.getString(R.string.h7_card_grid)
    /**
     * The grid child takes the suffix "-ct" to match its source field, not "-grid".
     */
    private val grid = NDT2MSMDashboardInfo(
        accessoryInfo.uuid + "-ct",
        gridName,
        accessoryInfo.onlineStatus,
        accessoryInfo.getLatestDashboardInfo<NDFenravioDashboardInfo>()?.info?.t2msCt
    )

    /**
     * Must stay above infos, because infos uses it during initialization and a later declaration
     * would still be unset then.
     */
    private val moshi = EcogenieMoshiProvider.moshi

    /**
     * Each record keeps the parent host, status and fetchTime, and stores its child serialized
     * with the adapter for that child's concrete class. The integer argument runs 0 to 3 in list
     * order.
     */
    val infos = listOf<AccessoryInfo>(
        AccessoryInfo(
            accessoryInfo.hostUuid,
            pv.uuid,
            pvName,
            NDDeviceModel.SOLAR_PW,
            accessoryInfo.onlineStatus,
            "",
            moshi.adapter(NDSolarPowerDashboardInfo::class.java).toJson(pv),
            0,
            accessoryInfo.fetchTime
        ),
        AccessoryInfo(
            accessoryInfo.hostUuid,
            battery.uuid,
            batteryName,
            NDDeviceModel.STG_BATTERY,
            accessoryInfo.onlineStatus,
            "",
            moshi.adapter(NDStgBatteryDashboardInfo::class.java).toJson(battery),
            1,
            accessoryInfo.fetchTime
        ),
        AccessoryInfo(
            accessoryInfo.hostUuid,
            load.uuid,
            loadName,
            NDDeviceModel.T2MS_M,
            accessoryInfo.onlineStatus,
            "",
            moshi.adapter(NDT2MSMDashboardInfo::class.java).toJson(load),
            2,
            accessoryInfo.fetchTime
        ),
        AccessoryInfo(
            accessoryInfo.hostUuid,
            grid.uuid,
            gridName,
            NDDeviceModel.T2MS_M,
            accessoryInfo.onlineStatus,
            "",
            moshi.adapter(NDT2MSMDashboardInfo::class.java).toJson(grid),
            3,
            accessoryInfo.fetchTime
        )
    )

}
