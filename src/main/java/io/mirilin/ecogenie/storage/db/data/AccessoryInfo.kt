/*
 * Stores one accessory of a host device as a Room row, keeping its model-specific attributes and
 * latest dashboard reading as JSON text columns. Writing goes through the secondary constructor or
 * encodeAttribute and encodeLatestInfo, which pick a Moshi adapter from the device model and
 * serialize the typed object. Reading goes through getAttributes and getLatestDashboardInfo, which
 * pass the stored text and the model to getAttribute and getLatestInfo to pick the matching class
 * and decode it. The model column therefore decides the JSON shape in both directions, so each
 * model must map to the same class when encoding and when decoding. Models with no mapping are
 * stored as an empty string and read back as null.
 */
package io.mirilin.ecogenie.storage.db.data

import androidx.room.ColumnInfo
import androidx.room.Entity

import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BeepAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.CameraAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.DeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.MotionAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.PwdBoardDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.SmartMeterAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.T2MSMAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TaipowerMeterAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.ThermoAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion.NDMotionDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.omronenv.NDOmronEnvBL01DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo.NDThermoDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater.NDFloorHeaterDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell.NDFuelCellDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hvsm.NDHvSmartMeterDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater.NDHybridWaterHeaterDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.instantaneouswaterheater.NDInstantaneousWaterHeaterDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower.NDSolarPowerDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.NDCamDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter.NDSmartMeterDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm.NDT2MSMDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * Store information of an accessory.
 * An entry is identified by its host uuid and its own uuid.
 *
 * Note: No needs to have an id field because the primary key here is a composite key (host_uuid, uuid)
 */
@Entity(
    tableName = "accessory",
    primaryKeys = ["host_uuid", "uuid"],
)
/**
 * Room maps each constructor parameter to the column named in its ColumnInfo. Because the primary
 * key is the pair (host_uuid, uuid), the same accessory uuid under two different hosts is two
 * separate rows, while two rows with the same pair cannot coexist. onlineStatus, attribute and
 * latestInfo are var, so a row can be changed in place before being written back. attribute and
 * latestInfo hold JSON text whose shape depends on model, and order and fetchTime may be null for
 * rows built without them.
 */
class AccessoryInfo(
    @ColumnInfo(name = "host_uuid")
    val hostUuid: String,
    @ColumnInfo(name = "uuid")
    val uuid: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "model")
    val model: NDDeviceModel,
    @ColumnInfo(name = "online_status")
    var onlineStatus: NDDevice.OnlineStatus,
    @ColumnInfo(name = "attribute")
    var attribute: String? = null,
    @ColumnInfo(name = "latest_info")
    var latestInfo: String? = null,
    @ColumnInfo(name = "order_index")
    val order: Int? = null,
    @ColumnInfo(name = "fetch_time")
    val fetchTime: Long? = null,
) : DeviceInfo {
    /**
     * Builds a row from a typed attribute object. It delegates to the primary constructor with
     * attribute, latestInfo and order left null, then fills attribute by serializing attrs with
     * the adapter chosen from model. attrs must be the class that model maps to, otherwise the
     * cast in the chosen branch throws ClassCastException; for example model THERMO given a
     * MotionAttrs instance fails.
     */
    constructor(
        hostUuid: String,
        uuid: String,
        name: String,
        model: NDDeviceModel,
        onlineStatus: NDDevice.OnlineStatus,
        attrs: DeviceAttrs,
        fetchTime: Long,
    ) : this(hostUuid, uuid, name, model, onlineStatus, fetchTime = fetchTime) {
        // Same model-to-class mapping as encodeAttribute; a change to one has to be repeated in
        // the other and in getAttribute so the stored text can still be decoded back.
        this.attribute = when (model) {
            NDDeviceModel.MOTION -> EcogenieMoshiProvider.moshi.adapter(MotionAttrs::class.java).toJson(attrs as MotionAttrs)
            NDDeviceModel.THERMO -> EcogenieMoshiProvider.moshi.adapter(ThermoAttrs::class.java).toJson(attrs as ThermoAttrs)
            NDDeviceModel.SMART_METER -> EcogenieMoshiProvider.moshi.adapter(SmartMeterAttrs::class.java).toJson(attrs as SmartMeterAttrs)
            NDDeviceModel.BEEP -> EcogenieMoshiProvider.moshi.adapter(BeepAttrs::class.java).toJson(attrs as BeepAttrs)
            NDDeviceModel.CAM -> EcogenieMoshiProvider.moshi.adapter(CameraAttrs::class.java).toJson(attrs as CameraAttrs)

            // T2MS-M Device and Osaki-EM
            NDDeviceModel.T2MS_M, NDDeviceModel.OSAKI_EM ->
                EcogenieMoshiProvider.moshi.adapter(T2MSMAttrs::class.java).toJson(attrs as T2MSMAttrs)

            // Taipower Meter
            NDDeviceModel.TAIPOWER_METER -> EcogenieMoshiProvider.moshi.adapter(TaipowerMeterAttrs::class.java).toJson(attrs as TaipowerMeterAttrs)

            // Omron EnvSensor BL01
            NDDeviceModel.OMRON_2JCIE_BL01 -> EcogenieMoshiProvider.moshi.adapter(BLEDeviceAttrs::class.java).toJson(attrs as BLEDeviceAttrs)

            else -> {
                // Models not listed above are routed by their flags: ECN devices first, then
                // Modbus devices by transport. The ECN check comes first, so a model that is both
                // ECN and Modbus is encoded as ECN.
                if (model.isECNDevice) {
                    // Within ECN models, those flagged isPwdBoard use PwdBoardDeviceAttrs and the
                    // rest share EcnDeviceAttrs.
                    if (model.isPwdBoard) {
                        EcogenieMoshiProvider.moshi.adapter(PwdBoardDeviceAttrs::class.java).toJson(attrs as PwdBoardDeviceAttrs)
                    } else {
                        EcogenieMoshiProvider.moshi.adapter(EcnDeviceAttrs::class.java).toJson(attrs as EcnDeviceAttrs)
                    }
                } else {
                    if (model.isModbusDevice) {
                        // A Modbus model whose transport is neither RTU nor TCP, like any model
                        // matching no branch at all, stores an empty string, which decodeAttribute
                        // later reads as null.
                        when (model.modbusTransport) {
                            // RTU and TCP Modbus devices keep different attribute classes, so a
                            // model's transport decides which class its stored JSON must match.
                            NDDeviceModel.ModbusTransport.RTU -> EcogenieMoshiProvider.moshi.adapter(RTUModbusAttrs::class.java).toJson(attrs as RTUModbusAttrs)
                            NDDeviceModel.ModbusTransport.TCP -> EcogenieMoshiProvider.moshi.adapter(TCPModbusAttrs::class.java).toJson(attrs as TCPModbusAttrs)
                            else -> ""
                        }
                    } else {
                        ""
                    }
                }
            }
        }
    }

    /**
     * The DeviceInfo view of this row forwards the stored columns unchanged, so callers typed
     * against DeviceInfo see the same values Room persisted.
     */
    override val deviceHostUuid: String get() = hostUuid
    override val deviceUuid: String get() = uuid
    override val deviceName: String get() = name
    override val deviceModel: NDDeviceModel get() = model
    override val deviceOnlineStatus: NDDevice.OnlineStatus get() = onlineStatus

    /**
     * Decodes the whole latest-info JSON just to read its generation time. Returns null when
     * latestInfo is null or empty, when the model has no dashboard mapping, or when the decoded
     * object has no info. Each call parses the text again; nothing is cached.
     */
    override fun getGenerateAt(): Long? = getLatestDashboardInfo<NDDeviceDashboardInfo<*>>()?.info?.generatedAt()


    /**
     * Decodes the attribute column for this row's model. ATTRS is chosen by the caller and is not
     * checked at runtime because of type erasure, so asking for the wrong subclass succeeds here
     * and only fails with ClassCastException where the result is used as that type.
     */
    override fun <ATTRS : DeviceAttrs> getAttributes(): ATTRS? {
        return getAttribute(model, attribute)
    }


    /**
     * Same as getAttributes but for latestInfo: the stored model picks the dashboard class and
     * INFO is an unchecked cast, so the caller must request a type compatible with what the model
     * decodes to, for example NDThermoDashboardInfo for a THERMO row.
     */
    override fun <INFO : NDDeviceDashboardInfo<*>> getLatestDashboardInfo(): INFO? {
        return getLatestInfo(model, latestInfo)
    }

    /**
     * Stateless helpers shared by the instance methods and by callers that need to encode or
     * decode without a row at hand; all of them use the Moshi instance held by
     * EcogenieMoshiProvider.
     */
    companion object {
        /**
         * Deserialize attribute with type INFO is subclass of DeviceAttrs
         * @param info: Class INFO to decode
         * @param attrsRaw: String
         */
        @Suppress("UNCHECKED_CAST")
        private fun <C : Class<INFO>, INFO: DeviceAttrs> decodeAttribute(info: C, attrsRaw: String? = null): INFO? {
            // Null and empty text both mean no attributes and return null without touching Moshi,
            // which is how the empty string written for unmapped models reads back. Any other text
            // is handed to Moshi, and malformed JSON is not caught here, so the exception reaches
            // the caller.
            return if (attrsRaw.isNullOrEmpty()) {
                null
            } else {
                // The cast only restores the generic type INFO; the adapter is already built for
                // the class passed in.
                EcogenieMoshiProvider.moshi.adapter(info).fromJson(attrsRaw) as INFO?
            }
        }

        /**
         * Deserialize latestInfo with type INFO is subclass of NDDeviceDashboardInfo
         * @param info: Class INFO to decode
         * @param raw: String
         */
        @Suppress("UNCHECKED_CAST")
        private fun <C : Class<INFO>, INFO: NDDeviceDashboardInfo<*>> decodeLatestInfoInline(info: C, raw: String? = null): INFO? {
            // Mirrors decodeAttribute for dashboard info: null or empty raw returns null,
            // otherwise Moshi parses raw into the requested class and any parse failure propagates
            // to the caller.
            return if (raw.isNullOrEmpty()) null else EcogenieMoshiProvider.moshi.adapter(info).fromJson(raw) as INFO?
        }

        /**
         * Help to serialize the latest info
         *
         * @param info Dashboard info to serialize
         * @param model Device model
         */
        fun <INFO : NDDeviceDashboardInfo<*>> encodeLatestInfo(
            model: NDDeviceModel,
            info: INFO
        ): String {
            // Chooses the dashboard class from model and serializes info with it; info must be an
            // instance of that class or the cast throws ClassCastException. Models with no branch
            // return an empty string, which getLatestInfo reads back as null.
            return when (model) {
                NDDeviceModel.MOTION -> EcogenieMoshiProvider.moshi.adapter(NDMotionDashboardInfo::class.java).toJson(info as NDMotionDashboardInfo)
                NDDeviceModel.THERMO -> EcogenieMoshiProvider.moshi.adapter(NDThermoDashboardInfo::class.java).toJson(info as NDThermoDashboardInfo)
                NDDeviceModel.SMART_METER -> EcogenieMoshiProvider.moshi.adapter(NDSmartMeterDashboardInfo::class.java).toJson(info as NDSmartMeterDashboardInfo)
                NDDeviceModel.BEEP -> EcogenieMoshiProvider.moshi.adapter(NDBeepDashboardInfo::class.java).toJson(info as NDBeepDashboardInfo)
                NDDeviceModel.CAM -> EcogenieMoshiProvider.moshi.adapter(NDCamDashboardInfo::class.java).toJson(info as NDCamDashboardInfo)

                // For T2MS-M device & Osaki-EM
                NDDeviceModel.T2MS_M -> EcogenieMoshiProvider.moshi.adapter(NDT2MSMDashboardInfo::class.java).toJson(info as NDT2MSMDashboardInfo)
                // OSAKI_EM shares the T2MS-M dashboard class, matching the branch used when
                // decoding.
                NDDeviceModel.OSAKI_EM -> EcogenieMoshiProvider.moshi.adapter(NDT2MSMDashboardInfo::class.java).toJson(info as NDT2MSMDashboardInfo)
                // Every model in this group, from TAIPOWER_METER onward, stores its latest info in
                // the NDPWDBoardDashboardInfo shape, even though TAIPOWER_METER's attributes use
                // TaipowerMeterAttrs in encodeAttribute.
                NDDeviceModel.TAIPOWER_METER,
                NDDeviceModel.PWD_BOARD,
                NDDeviceModel.PWD_BOARD_VBPW_277,
                NDDeviceModel.PWD_BOARD_MKN_73318,
                NDDeviceModel.T2MS_SmaMe_Type_SM,
                NDDeviceModel.OMRON_KM_N1_FLK,
                NDDeviceModel.MITSUBISHI_EMU4_EcoMonitorLight,
                NDDeviceModel.MSYSTEM_M5XWT,
                NDDeviceModel.MITSUBISHI_ME_SERIES,
                NDDeviceModel.MITSUBISHI_M8FM_SERIES,
                NDDeviceModel.YOKOGAWA_UPM,
                NDDeviceModel.HUAWEI_SMARTLOGGER_POWERMETER,
                -> EcogenieMoshiProvider.moshi.adapter(NDPWDBoardDashboardInfo::class.java).toJson(info as NDPWDBoardDashboardInfo)


                // Omron EnvSensor BL01
                NDDeviceModel.OMRON_2JCIE_BL01 -> EcogenieMoshiProvider.moshi.adapter(NDOmronEnvBL01DashboardInfo::class.java).toJson(info as NDOmronEnvBL01DashboardInfo)

                // Solar power
                NDDeviceModel.SOLAR_PW -> EcogenieMoshiProvider.moshi.adapter(NDSolarPowerDashboardInfo::class.java).toJson(info as NDSolarPowerDashboardInfo)

                // STG Battery
                NDDeviceModel.STG_BATTERY -> EcogenieMoshiProvider.moshi.adapter(NDStgBatteryDashboardInfo::class.java).toJson(info as NDStgBatteryDashboardInfo)

                // Air-conditioner
                NDDeviceModel.AIR_CONDITIONER -> EcogenieMoshiProvider.moshi.adapter(NDAirConDashboardInfo::class.java).toJson(info as NDAirConDashboardInfo)

                // Ecocute
                NDDeviceModel.ECOCUTE -> EcogenieMoshiProvider.moshi.adapter(NDEcocuteDashboardInfo::class.java).toJson(info as NDEcocuteDashboardInfo)

                // EV Charger
                NDDeviceModel.EV_CHARGER -> EcogenieMoshiProvider.moshi.adapter(NDEVChargerDashboardInfo::class.java).toJson(info as NDEVChargerDashboardInfo)
                // Both EV charger models share NDEVChargerDashboardInfo, so the JSON of such a row
                // is read with the same class whichever of the two models it carries.
                NDDeviceModel.EV_MONO_CHARGER -> EcogenieMoshiProvider.moshi.adapter(NDEVChargerDashboardInfo::class.java).toJson(info as NDEVChargerDashboardInfo)

                // Fuel Cell
                NDDeviceModel.FUEL_CELL -> EcogenieMoshiProvider.moshi.adapter(NDFuelCellDashboardInfo::class.java).toJson(info as NDFuelCellDashboardInfo)

                // HV smart meter
                NDDeviceModel.HVSM -> EcogenieMoshiProvider.moshi.adapter(NDHvSmartMeterDashboardInfo::class.java).toJson(info as NDHvSmartMeterDashboardInfo)

                // Hybrid water heater
                NDDeviceModel.HYBRID_WATER_HEATER -> EcogenieMoshiProvider.moshi.adapter(NDHybridWaterHeaterDashboardInfo::class.java).toJson(info as NDHybridWaterHeaterDashboardInfo)

                // Instantaneous water heater
                NDDeviceModel.INSTANTANEOUS_WATER_HEATER -> EcogenieMoshiProvider.moshi.adapter(NDInstantaneousWaterHeaterDashboardInfo::class.java).toJson(info as NDInstantaneousWaterHeaterDashboardInfo)

                // Floor heater
                NDDeviceModel.FLOOR_HEATER -> EcogenieMoshiProvider.moshi.adapter(NDFloorHeaterDashboardInfo::class.java).toJson(info as NDFloorHeaterDashboardInfo)

                // Fenravio
                NDDeviceModel.FENRAVIO_H7 -> EcogenieMoshiProvider.moshi.adapter(NDFenravioDashboardInfo::class.java).toJson(info as NDFenravioDashboardInfo)
                else -> ""
            }
        }

        /**
         * Help to serialize the attribute
         *
         * @param attrs Device attributes to serialized
         * @param model Device model
         */
        fun <ATTRS: DeviceAttrs> encodeAttribute(
            model: NDDeviceModel,
            attrs: ATTRS,
        ): String {
            // Public form of the mapping used by the secondary constructor: fixed models first,
            // then the ECN and PWD board flags, then the Modbus transport. For example a model
            // matching no fixed branch, with isECNDevice false, isModbusDevice true and transport
            // TCP, serializes as TCPModbusAttrs. attrs must be the chosen class or the cast throws
            // ClassCastException.
            return when (model) {
                NDDeviceModel.MOTION -> EcogenieMoshiProvider.moshi.adapter(MotionAttrs::class.java).toJson(attrs as MotionAttrs)
                NDDeviceModel.THERMO -> EcogenieMoshiProvider.moshi.adapter(ThermoAttrs::class.java).toJson(attrs as ThermoAttrs)
                NDDeviceModel.SMART_METER -> EcogenieMoshiProvider.moshi.adapter(SmartMeterAttrs::class.java).toJson(attrs as SmartMeterAttrs)
                NDDeviceModel.BEEP -> EcogenieMoshiProvider.moshi.adapter(BeepAttrs::class.java).toJson(attrs as BeepAttrs)
                NDDeviceModel.CAM -> EcogenieMoshiProvider.moshi.adapter(CameraAttrs::class.java).toJson(attrs as CameraAttrs)

                // T2MS-M Device
                NDDeviceModel.T2MS_M, NDDeviceModel.OSAKI_EM ->
                    EcogenieMoshiProvider.moshi.adapter(T2MSMAttrs::class.java).toJson(attrs as T2MSMAttrs)

                // Taipower Meter
                NDDeviceModel.TAIPOWER_METER -> EcogenieMoshiProvider.moshi.adapter(TaipowerMeterAttrs::class.java).toJson(attrs as TaipowerMeterAttrs)

                // Omron EnvSensor BL01
                NDDeviceModel.OMRON_2JCIE_BL01 -> EcogenieMoshiProvider.moshi.adapter(BLEDeviceAttrs::class.java).toJson(attrs as BLEDeviceAttrs)

                else -> {
                    // ECN is tested before Modbus, and getAttribute uses the same order; if the
                    // orders differed, a model carrying both flags would be written and read with
                    // different classes.
                    if (model.isECNDevice) {
                        if (model.isPwdBoard) {
                            EcogenieMoshiProvider.moshi.adapter(PwdBoardDeviceAttrs::class.java).toJson(attrs as PwdBoardDeviceAttrs)
                        } else {
                            EcogenieMoshiProvider.moshi.adapter(EcnDeviceAttrs::class.java).toJson(attrs as EcnDeviceAttrs)
                        }
                    } else {
                        if (model.isModbusDevice) {
                            when (model.modbusTransport) {
                                NDDeviceModel.ModbusTransport.RTU -> EcogenieMoshiProvider.moshi.adapter(RTUModbusAttrs::class.java)
                                    .toJson(attrs as RTUModbusAttrs)
                                NDDeviceModel.ModbusTransport.TCP -> EcogenieMoshiProvider.moshi.adapter(TCPModbusAttrs::class.java)
                                    .toJson(attrs as TCPModbusAttrs)
                                else -> ""
                            }
                        } else {
                            ""
                        }
                    }
                }
            }
        }
        /**
         * Parse the latest dashboard information
         *
         * @param raw serialized info to parse
         * @param model device model
         * @param <INFO>
         */
        @Suppress("UNCHECKED_CAST")
        fun <INFO : NDDeviceDashboardInfo<*>> getLatestInfo(
            model: NDDeviceModel,
            raw: String? = null
        ): INFO? {
            // Decodes raw into the dashboard class for model and casts the result to INFO without
            // a runtime check. Unlisted models return null even when raw holds text, and null or
            // empty raw returns null for every model, so a null result does not tell an
            // unsupported model apart from one with no stored info.
            return when (model) {
                NDDeviceModel.MOTION -> decodeLatestInfoInline(NDMotionDashboardInfo::class.java, raw)
                NDDeviceModel.THERMO -> decodeLatestInfoInline(NDThermoDashboardInfo::class.java, raw)
                NDDeviceModel.SMART_METER -> decodeLatestInfoInline(NDSmartMeterDashboardInfo::class.java, raw)
                NDDeviceModel.BEEP -> decodeLatestInfoInline(NDBeepDashboardInfo::class.java, raw)
                NDDeviceModel.CAM -> decodeLatestInfoInline(NDCamDashboardInfo::class.java, raw)
                // For T2MS-M Device
                NDDeviceModel.T2MS_M -> decodeLatestInfoInline(NDT2MSMDashboardInfo::class.java, raw)
                NDDeviceModel.OSAKI_EM -> decodeLatestInfoInline(NDT2MSMDashboardInfo::class.java, raw)
                // For Taipower Meter
                NDDeviceModel.TAIPOWER_METER,
                NDDeviceModel.PWD_BOARD,
                NDDeviceModel.PWD_BOARD_VBPW_277,
                NDDeviceModel.PWD_BOARD_MKN_73318,
                NDDeviceModel.T2MS_SmaMe_Type_SM,
                NDDeviceModel.OMRON_KM_N1_FLK,
                NDDeviceModel.MITSUBISHI_EMU4_EcoMonitorLight,
                NDDeviceModel.MSYSTEM_M5XWT,
                NDDeviceModel.MITSUBISHI_ME_SERIES,
                NDDeviceModel.MITSUBISHI_M8FM_SERIES,
                NDDeviceModel.YOKOGAWA_UPM,
                NDDeviceModel.HUAWEI_SMARTLOGGER_POWERMETER
                -> decodeLatestInfoInline(NDPWDBoardDashboardInfo::class.java, raw)

                // Omron EnvSensor BL01
                NDDeviceModel.OMRON_2JCIE_BL01 -> decodeLatestInfoInline(NDOmronEnvBL01DashboardInfo::class.java, raw)

                // Solar power
                NDDeviceModel.SOLAR_PW -> decodeLatestInfoInline(NDSolarPowerDashboardInfo::class.java, raw)

                // STG Battery
                NDDeviceModel.STG_BATTERY -> decodeLatestInfoInline(NDStgBatteryDashboardInfo::class.java, raw)

                // Air-conditioner
                NDDeviceModel.AIR_CONDITIONER -> decodeLatestInfoInline(NDAirConDashboardInfo::class.java, raw)

                // Ecocute
                NDDeviceModel.ECOCUTE -> decodeLatestInfoInline(NDEcocuteDashboardInfo::class.java, raw)

                // EV Charger
                NDDeviceModel.EV_CHARGER -> decodeLatestInfoInline(NDEVChargerDashboardInfo::class.java, raw)
                // Listed next to EV_CHARGER so both decode to the same class that encodeLatestInfo
                // writes for them.
                NDDeviceModel.EV_MONO_CHARGER -> decodeLatestInfoInline(NDEVChargerDashboardInfo::class.java, raw)

                // Fuel Cell
                NDDeviceModel.FUEL_CELL -> decodeLatestInfoInline(NDFuelCellDashboardInfo::class.java, raw)

                // HV smart meter
                NDDeviceModel.HVSM -> decodeLatestInfoInline(NDHvSmartMeterDashboardInfo::class.java, raw)

                // Hybrid water heater
                NDDeviceModel.HYBRID_WATER_HEATER -> decodeLatestInfoInline(NDHybridWaterHeaterDashboardInfo::class.java, raw)

                // Instantaneous water heater
                NDDeviceModel.INSTANTANEOUS_WATER_HEATER -> decodeLatestInfoInline(NDInstantaneousWaterHeaterDashboardInfo::class.java, raw)

                // Floor heater
                NDDeviceModel.FLOOR_HEATER -> decodeLatestInfoInline(NDFloorHeaterDashboardInfo::class.java, raw)

                // Fenravio
                NDDeviceModel.FENRAVIO_H7,
                NDDeviceModel.FENRAVIO_SC5001,
                -> decodeLatestInfoInline(NDFenravioDashboardInfo::class.java, raw)
                else -> null
            } as INFO?
        }

        /**
         * Inverse of encodeAttribute: the model picks the attribute class with the same order of
         * checks, fixed models first, then ECN with its PWD board subset, then Modbus by RTU or
         * TCP transport. For example a THERMO row with attribute text decodes to ThermoAttrs,
         * while a model matching no branch returns null whatever text is stored.
         */
        @Suppress("UNCHECKED_CAST")
        fun <ATTRS: DeviceAttrs> getAttribute(
            model: NDDeviceModel,
            attrsRaw: String? = null
        ): ATTRS? {
            return when (model) {
                NDDeviceModel.MOTION -> decodeAttribute(MotionAttrs::class.java, attrsRaw)
                NDDeviceModel.THERMO -> decodeAttribute(ThermoAttrs::class.java, attrsRaw)
                NDDeviceModel.SMART_METER -> decodeAttribute(SmartMeterAttrs::class.java, attrsRaw)
                NDDeviceModel.BEEP -> decodeAttribute(BeepAttrs::class.java, attrsRaw)
                NDDeviceModel.CAM -> decodeAttribute(CameraAttrs::class.java, attrsRaw)
                // For T2MS-M Device and OSAKI-EM
                NDDeviceModel.T2MS_M, NDDeviceModel.OSAKI_EM -> decodeAttribute(T2MSMAttrs::class.java, attrsRaw)
                // For Taipower Meter
                NDDeviceModel.TAIPOWER_METER -> decodeAttribute(TaipowerMeterAttrs::class.java, attrsRaw)
                // For Omron EnvSensor BL01
                NDDeviceModel.OMRON_2JCIE_BL01 -> decodeAttribute(BLEDeviceAttrs::class.java, attrsRaw)
                else -> {
                    // The ECN flag is checked before Modbus, as in encodeAttribute, so a model
                    // stored through one path decodes through the same class.
                    if (model.isECNDevice) {
                        if (model.isPwdBoard) {
                            decodeAttribute(PwdBoardDeviceAttrs::class.java, attrsRaw)
                        } else {
                            decodeAttribute(EcnDeviceAttrs::class.java, attrsRaw)
                        }
                    } else {
                        // A Modbus model with a transport other than RTU or TCP yields null, as
                        // does an unlisted model that is neither ECN nor Modbus.
                        if (model.isModbusDevice) {
                            when (model.modbusTransport) {
                                NDDeviceModel.ModbusTransport.RTU -> decodeAttribute(RTUModbusAttrs::class.java, attrsRaw)
                                NDDeviceModel.ModbusTransport.TCP -> decodeAttribute(TCPModbusAttrs::class.java, attrsRaw)
                                else -> null
                            }
                        } else {
                            null
                        }
                    }
                }
            } as ATTRS?
        }
    }
}
