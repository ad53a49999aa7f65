/*
 * Lists the known device models with the exact raw string each one has in serialized form, and
 * classifies each model by capability. The ECN, Modbus and gateway checks are fixed sets of
 * constants. modbusTransport builds on isModbusDevice and picks RTU or TCP from two further lists,
 * while isPwdBoard tests a prefix of raw rather than a list. Lookups by string go through fromRaw
 * or fromRawOrNull and compare raw exactly, and serializedName returns the same raw string, so
 * parsing and writing share one value per model.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.enums

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

@JsonClass(generateAdapter = false)
enum class NDDeviceModel(val raw: String) : SerializedNameProvider {
    /**
     * UNKNOWN is an ordinary constant with its own raw string, and neither lookup falls back to
     * it. An unmatched string makes fromRaw throw and fromRawOrNull return null.
     */
    UNKNOWN("Unknown"),
    CUBE("Cube"),
    ATTO("Atto"),
    VirtualGateway("VirtualGateway"),
    MOTION("Pixi-G"),
    THERMO("Pixi-HT"),
    BEEP("Beep"),
    SMART_METER("SmartMeter"),
    TAIPOWER_METER("TaipowerMeter"),
    PWD_BOARD("PWDBoard"),
    PWD_BOARD_VBPW_277("PWDBoard-VBPW-277"),
    PWD_BOARD_MKN_73318("PWDBoard-MKN-73318"),
    SOLAR_PW("SolarPW"),
    STG_BATTERY("StgBattery"),
    ECOCUTE("ElecWaterHeater"), // ElecWaterHeater: 「エコキュート」
    AIR_CONDITIONER("AirCon"), // AirCon: 「エアコン」
    EV_CHARGER("SelreRo"),
    EV_MONO_CHARGER("EVMonoCharger"),
    FUEL_CELL("FuelCell"),
    CAM("Camera"),
    T2MS_M("SmaMe-TypeM"),
    OSAKI_EM("compactEM-A5DA-RN2"),
    SHIHLIN_SPM_6("Shihlin_SPM-6"),
    SHIHLIN_SPM_3("Shihlin_SPM-3"),
    CHITAI_ELECTRONIC_WWHM_34("ChitaiElectronic_WWHM34"),
    CHITAI_ELECTRONIC_WWHM_3442222AN("ChitaiElectronic_WWHM-3442222AN"),
    ICP_DAS_PM_3133("ICP_DAS_PM-3133"),
    ICP_DAS_PM_4324("ICP_DAS_PM-4324"),
    OMRON_KM_N1_FLK("Omron_KM-N1-FLK"),
    CHEM_SMG_100_216("CHEM_SMG-100-216"),
    SHIHLIN_SPM_8("Shihlin_SPM-8"),
    CHEM_SMG_05_075("CHEM_SMG-05-075"),
    PRIMEVOLT_PV_3000N_V("Primevolt_PV-3000N-V"),
    PRIMEVOLT_PV_5000W_V("Primevolt_PV-5000W-V"),
    DELTA_RPI_M10A("Delta_RPI-M10A"),
    EMS_QN_US093("EMS_QN-US093"),
    GOODWE_GW10KN_DT("Goodwe_GW10KN-DT"),
    DCBOX_CPM_6("DCbox_CPM-6"),
    ELNET_LTC("ElNet_LTC"),
    HITACHI_RC_R01XT("HITACHI_RC-R01XT"),
    CHEM_SMG_15_22("CHEM_SMG-15-22"),
    CHEM_SMG_15_30("CHEM_SMG-15-30"),
    CHEM_SMG_15_30_TCP("CHEM_SMG-15-30-TCP"),
    UrVOLT_PH_5000E_D("UrVOLT_PH-5000E-D"),
    ADTEK_CPM_71("ADTEK_CPM-71"),
    AEC_Tough_3P("AEC_Tough-3P"),
    AEC_Tough_Pro("AEC_Tough-Pro"),
    DCbox_MA4("DCbox_MA4"),
    DCbox_MA5("DCbox_MA5"),
    ADTEK_CS1_T("ADTEK_CS1-T"),
    ADTEK_CS1_PR("ADTEK_CS1-PR"),
    SOLAREDGE_SUNSPEC("SolarEdge_SunSpec"),
    DELTA_M_SERIES("Delta_M-Series"),
    T2MS_SmaMe_Type_SM("T2MS_SmaMe-TypeSM"),
    MITSUBISHI_ME_SERIES("Mitsubishi_ME-Series"),
    MITSUBISHI_EMU4_EcoMonitorLight("Mitsubishi_EMU4-EcoMonitorLight"),
    MSYSTEM_R7K4F_Series("MSYSTEM_R7K4F-Series"),
    YAMABISHI_YRW_Series("Yamabishi_YRW-Series"),
    WAVESHARE_8CH_Relay("Waveshare_8CH-Relay"),
    MSYSTEM_M5XWT("MSYSTEM_M5XWT"),
    PANASONIC_ECOnect_Series("Panasonic_ECOnect-Series"),
    NITTOKOGYO_SAFALINK_ONE("NittoKogyo_Safalink-One"),
    HUAWEI_SMARTLOGGER("Huawei_SmartLogger"),
    HUAWEI_SMARTLOGGER_EMI("Huawei_SmartLogger-EMI"),
    HUAWEI_SMARTLOGGER_POWERMETER("Huawei_SmartLogger-PowerMeter"),
    YOKOGAWA_UPM("Yokogawa_UPM"),
    FENRAVIO_H7("FENRAVIO_H7"),
    FENRAVIO_SC5001("FENRAVIO_SC5001"),
    OMRON_2JCIE_BL01("Omron_2JCIE-BL01"),
    HVSM("HVSM"),
    HYBRID_WATER_HEATER("HybridWaterHeater"),
    INSTANTANEOUS_WATER_HEATER("InstantaneousWaterHeater"),
    FLOOR_HEATER("FloorHeater"),
    GasMeter("GasMeter"),
    WaterFlowMeter("WaterFlowMeter"),
    MiriLinPJTA("MiriLin_pjta"),
    MITSUBISHI_M8FM_SERIES("Mitsubishi_M8FM-Series");

    /**
     * Set once per constant from a prefix of raw. PWD_BOARD, PWD_BOARD_VBPW_277 and
     * PWD_BOARD_MKN_73318 are true, and any new model whose raw begins with "PWDBoard" becomes
     * true with no list to edit.
     */
    val isPwdBoard = raw.startsWith("PWDBoard")

    @JsonClass(generateAdapter = false)
    enum class ModbusTransport(val raw: String) : SerializedNameProvider {
        RTU("rtu"),
        TCP("tcp"),
        NO_SUPPORT("no_support"),
        BOTH("both");

        companion object {
            /**
             * first throws NoSuchElementException when no raw matches, while fromRawOrNull returns
             * null. Matching is case-sensitive, so "RTU" finds nothing.
             */
            fun fromRaw(raw: String): ModbusTransport = values().first { it.raw == raw }
            fun fromRawOrNull(raw: String) = values().find { it.raw == raw }
        }

        override val serializedName: String get() = raw
    }

    /**
     * Recomputed on every read. The branches are tried in order and each one checks
     * isModbusDevice, so any model outside that set, such as CUBE, falls through to NO_SUPPORT. A
     * Modbus model named in neither list below gets BOTH.
     */
    val modbusTransport: ModbusTransport
        get() = when {
            // CHEM_SMG_15_30 is listed here and yields RTU, while CHEM_SMG_15_30_TCP appears only
            // in the next list and yields TCP. A new Modbus model must be added to isModbusDevice
            // and to one of these lists to get a single transport.
            isModbusDevice && (this == SHIHLIN_SPM_3 || this == SHIHLIN_SPM_6 || this == CHITAI_ELECTRONIC_WWHM_34 ||
                    this == CHITAI_ELECTRONIC_WWHM_3442222AN || this == ICP_DAS_PM_3133 || this == ICP_DAS_PM_4324 ||
                    this == OMRON_KM_N1_FLK || this == SHIHLIN_SPM_8 || this == PRIMEVOLT_PV_3000N_V || this == PRIMEVOLT_PV_5000W_V ||
                    this == DELTA_RPI_M10A || this == EMS_QN_US093 || this == GOODWE_GW10KN_DT || this == DCBOX_CPM_6 ||
                    this == ELNET_LTC || this == HITACHI_RC_R01XT || this == CHEM_SMG_15_22 ||
                    this == CHEM_SMG_15_30 || this == UrVOLT_PH_5000E_D || this == T2MS_SmaMe_Type_SM || this == ADTEK_CPM_71 ||
                    this == AEC_Tough_3P || this == AEC_Tough_Pro || this == DCbox_MA4 || this == DCbox_MA5 || this == ADTEK_CS1_T ||
                    this == ADTEK_CS1_PR || this == SOLAREDGE_SUNSPEC || this == MITSUBISHI_EMU4_EcoMonitorLight ||
                    this == DELTA_M_SERIES || this == MITSUBISHI_ME_SERIES || this == WAVESHARE_8CH_Relay || this == MSYSTEM_M5XWT ||
                    this == PANASONIC_ECOnect_Series || this == FENRAVIO_H7 || this == YOKOGAWA_UPM || this == MiriLinPJTA ||
                    this == MITSUBISHI_M8FM_SERIES) -> ModbusTransport.RTU
            isModbusDevice && (this == CHEM_SMG_100_216 || this == CHEM_SMG_05_075 ||
                    this == CHEM_SMG_15_30_TCP || this == MSYSTEM_R7K4F_Series || this == YAMABISHI_YRW_Series ||
                    this == NITTOKOGYO_SAFALINK_ONE || this == FENRAVIO_SC5001 || this == HUAWEI_SMARTLOGGER ||
                    this == HUAWEI_SMARTLOGGER_EMI || this == HUAWEI_SMARTLOGGER_POWERMETER) -> ModbusTransport.TCP
            isModbusDevice -> ModbusTransport.BOTH
            else -> ModbusTransport.NO_SUPPORT
        }

    /**
     * Membership is a fixed list, not derived from raw. It shares no constant with isModbusDevice
     * or isGatewayDevice, so a model is at most one of the three, and some models, such as
     * TAIPOWER_METER and UNKNOWN, are none of them.
     */
    val isECNDevice: Boolean
        get() = when (this) {
            STG_BATTERY, SOLAR_PW, PWD_BOARD, PWD_BOARD_VBPW_277, PWD_BOARD_MKN_73318, ECOCUTE, AIR_CONDITIONER,
            EV_CHARGER, EV_MONO_CHARGER, FUEL_CELL, HVSM, HYBRID_WATER_HEATER, INSTANTANEOUS_WATER_HEATER, FLOOR_HEATER,
            GasMeter, WaterFlowMeter -> true
            else -> false
        }

    /**
     * Acts as the gate for modbusTransport: a model left out of this list reports NO_SUPPORT even
     * if one of the transport lists names it.
     */
    val isModbusDevice: Boolean
        get() = when (this) {
            SHIHLIN_SPM_3, SHIHLIN_SPM_6, CHITAI_ELECTRONIC_WWHM_34, CHITAI_ELECTRONIC_WWHM_3442222AN, ICP_DAS_PM_3133,
            ICP_DAS_PM_4324, OMRON_KM_N1_FLK, CHEM_SMG_100_216, SHIHLIN_SPM_8, CHEM_SMG_05_075, PRIMEVOLT_PV_3000N_V,
            PRIMEVOLT_PV_5000W_V, DELTA_RPI_M10A, EMS_QN_US093, GOODWE_GW10KN_DT, DCBOX_CPM_6, ELNET_LTC, HITACHI_RC_R01XT,
            CHEM_SMG_15_22, CHEM_SMG_15_30, CHEM_SMG_15_30_TCP, UrVOLT_PH_5000E_D, T2MS_SmaMe_Type_SM, ADTEK_CPM_71,
            AEC_Tough_3P, AEC_Tough_Pro, DCbox_MA4, DCbox_MA5, ADTEK_CS1_T, ADTEK_CS1_PR, SOLAREDGE_SUNSPEC,
            MITSUBISHI_EMU4_EcoMonitorLight, DELTA_M_SERIES, MITSUBISHI_ME_SERIES, MSYSTEM_R7K4F_Series, YAMABISHI_YRW_Series,
            WAVESHARE_8CH_Relay, MSYSTEM_M5XWT, PANASONIC_ECOnect_Series, FENRAVIO_H7, FENRAVIO_SC5001, NITTOKOGYO_SAFALINK_ONE,
            YOKOGAWA_UPM, MiriLinPJTA, MITSUBISHI_M8FM_SERIES, HUAWEI_SMARTLOGGER, HUAWEI_SMARTLOGGER_EMI, HUAWEI_SMARTLOGGER_POWERMETER -> true
            else -> false
        }

    /**
     * Only CUBE, ATTO and VirtualGateway count, and every other model, UNKNOWN included, reports
     * false.
     */
    val isGatewayDevice: Boolean
        get() = when (this) {
            CUBE, ATTO, VirtualGateway -> true
            else -> false
        }

    companion object {
        /**
         * Scans values() in declaration order and compares raw exactly. It throws
         * NoSuchElementException when nothing matches; for example, fromRaw("cube") throws because
         * the constant's raw is "Cube".
         */
        fun fromRaw(raw: String): NDDeviceModel = values().first { it.raw == raw }
        /**
         * Runs the same scan as fromRaw but returns null on no match, for input that may name a
         * model this enum lacks.
         */
        fun fromRawOrNull(raw: String) = values().find { it.raw == raw }
    }

    /**
     * Returns raw unchanged, so the string written for a model is the same one fromRaw accepts
     * back.
     */
    override val serializedName: String get() = raw
}
