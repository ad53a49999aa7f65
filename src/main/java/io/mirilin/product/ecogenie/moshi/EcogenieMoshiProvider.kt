/*
 * Builds one shared Moshi instance that reads and writes the app's JSON models, choosing a
 * concrete class for an abstract type from a label field in the JSON. Accessories and their
 * dashboard info are chosen by the string in "model", and DDU payloads by "subcode". Posts and
 * WebSocket device data go through PolymorphicNumberJsonAdapterFactory, keyed on "format" and
 * "status_code", and one class may sit under several labels, as FeeReport and OTAStatus do.
 * Hand-written adapters are registered after those factories, and KotlinJsonAdapterFactory is the
 * reflective fallback for every other type. Kotlin initializes the object's members top to bottom
 * on its first use: the builder is created, the init block fills it, and only then is moshi built.
 * If any registration throws, for example PolymorphicJsonAdapterFactory.withSubtype being given a
 * label that is already in the same factory, the object fails to initialize and cannot be used
 * afterwards.
 */
package io.mirilin.product.ecogenie.moshi

import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.moshi.adapter.AvailableDeviceListAdapter
import io.mirilin.product.ecogenie.moshi.adapter.DeviceAdapter
import io.mirilin.product.ecogenie.moshi.adapter.EnumsAdapter
import io.mirilin.product.ecogenie.moshi.adapter.GDPRequestAdapter
import io.mirilin.product.ecogenie.moshi.adapter.GDPScanResultAdapter
import io.mirilin.product.ecogenie.moshi.adapter.KeyExchangeRequestAdapter
import io.mirilin.product.ecogenie.moshi.adapter.NDEventParameterAdapter
import io.mirilin.product.ecogenie.moshi.adapter.NDEventsAdapter
import io.mirilin.product.ecogenie.moshi.adapter.NDFirmwareInfoAdapter
import io.mirilin.product.ecogenie.moshi.adapter.NDVideosAdapter
import io.mirilin.product.ecogenie.moshi.adapter.PostListAdapter
import io.mirilin.product.ecogenie.moshi.adapter.PwdWhiteListAdapter
import io.mirilin.product.ecogenie.moshi.adapter.RTCCandidateAdapter
import io.mirilin.product.ecogenie.moshi.adapter.RTCHangUpAdapter
import io.mirilin.product.ecogenie.moshi.adapter.RTCJoinAdapter
import io.mirilin.product.ecogenie.moshi.adapter.RTCOfferAdapter
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeep
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion.NDMotion
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion.NDMotionDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.omronenv.NDOmronEnvBL01
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.omronenv.NDOmronEnvBL01DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo.NDThermo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo.NDThermoDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirCon
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBattery
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocute
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVCharger
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerDisChargerDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVMonoCharger
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVMonoChargerDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater.NDFloorHeater
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater.NDFloorHeaterDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell.NDFuelCell
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell.NDFuelCellDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.gasmeter.NDGasMeter
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.gasmeter.NDGasMeterDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hvsm.NDHVSmartMeter
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hvsm.NDHvSmartMeterDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater.NDHybridWaterHeater
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater.NDHybridWaterHeaterDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.instantaneouswaterheater.NDInstantaneousWaterHeater
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.instantaneouswaterheater.NDInstantaneousWaterHeaterDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoard
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardMKN73318
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardVBPW277
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower.NDSolarPower
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower.NDSolarPowerDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.waterflowmeter.NDWaterFlowMeter
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.waterflowmeter.NDWaterFlowMeterDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDAdTekCPM71
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDAdTekCS1PR
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDAdTekCS1T
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDAecTough3P
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDAecToughPro
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDChemSMG05075
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDChemSMG100216
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDChemSMG1522
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDChemSMG1530
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDChemSMG1530TCP
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDChitaiElectronicWWHM34
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDChitaiElectronicWWHM3442222AN
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDDCboxCPM6
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDDCboxMA4
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDDCboxMA5
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDDeltaMSeries
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDDeltaRPIM10A
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDElNetLTC
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDEmsQNUS093
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDGoodweGW10KNDT
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDHitachiRCR01XT
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDHuaweiSmartLogger
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDHuaweiSmartLoggerEMI
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDHuaweiSmartLoggerPowerMeter
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDHuaweiSmartLoggerPowerMeterDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDIcpDasPm3133
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDIcpDasPm4324
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDMitsubishiEMU4DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDMitsubishiEMU4EcoMonitorLight
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDMitsubishiM8FMDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDMitsubishiM8FMSeries
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDMitsubishiMEDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDMitsubishiMESeries
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDMsystemM5xwt
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDMsystemM5xwtDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDMsystemR7K4F
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDMiriLinPJTA
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDNittoKogyoSafalinkOne
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDOmronKMN1FLK
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDOmronKMN1FLKDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDPanasonicECOnect
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDPrimevoltPV3000NV
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDPrimevoltPV5000WV
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDShihlinSPM3
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDShihlinSPM6
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDShihlinSPM8
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDSolarEdgeSunSpec
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDT2MSSmaMeTypeSM
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDT2MSSmaMeTypeSMDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDUrVoltPH5000ED
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDWaveshare8CHRelay
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDYamabishiYRW
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDYokogawaUPM
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDYokogawaUPMDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioH7
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioSC5001
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.NDCamDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.NDCamera
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.osaki.NDOsakiEM
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter.NDSmartMeter
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter.NDSmartMeterDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm.NDT2MSM
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm.NDT2MSMDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower.NDTaipowerDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower.NDTaipowerMeter
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.post.model.v2.FeeReport
import io.mirilin.product.ecogenie.services.post.model.v2.GeneralPost
import io.mirilin.product.ecogenie.services.post.model.v2.MultipleArticlePost
import io.mirilin.product.ecogenie.services.post.model.v2.Post
import io.mirilin.product.ecogenie.services.post.model.v2.PostFormat
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.StatusCode
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.UnknownDeviceData
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSDeviceData
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.cam.CameraStatusNewVideo
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu.AccessoryDDUPayload
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu.DDUDataPayload
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu.DeviceDashboardDDUPayload
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu.GatewayDDUPayload
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu.GatewayRssiDDUPayload
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu.GatewaysDDUPayload
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr.LteStatus
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr.NetSettingResultData
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr.StaStatus
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr.Usb2EthernetStatus
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ota.OTAStatus
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus.BLEDeviceStatusOffline
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus.BLEDeviceStatusOnline
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus.CameraStatusOffline
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus.CameraStatusOnline
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus.EchonetLiteDeviceOffline
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus.EchonetLiteDeviceOnline
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus.GatewayDeviceOffline
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus.GatewayDeviceOnline
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus.ModbusDeviceOffline
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus.ModbusDeviceOnline
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus.RS485MeterDeviceOffline
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus.RS485MeterDeviceOnline

import moshi.poly.PolymorphicNumberJsonAdapterFactory

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Holds a [Moshi] set up with the polymorphic subtypes and custom adapters used for
 * converting JSON strings to/from data objects.
 */
object EcogenieMoshiProvider {
    /**
     * Must stay declared above the init block, because object members are initialized in source
     * order and the init block calls add on this builder. None of the
     * PolymorphicJsonAdapterFactory setups below has a fallback adapter, so reading JSON whose
     * label is missing or not listed fails with JsonDataException. Writing a class that is
     * registered under several labels always uses the first label listed for it. For example, an
     * NDPWDBoardDashboardInfo is written with NDDeviceModel.PWD_BOARD.raw even if it was read
     * under PWD_BOARD_VBPW_277, and NDFenravioDashboardInfo is always written with FENRAVIO_H7.
     * Writing a subtype that was never registered throws IllegalArgumentException.
     */
    private val moshiBuilder: Moshi.Builder = Moshi.Builder()

    /**
     * [NDAccessory] > [NDMotion]
     * [NDAccessory] > [NDThermo]
     * [NDAccessory] > [NDSmartMeter]
     */
    init {
        // Appended after all other factories
        moshiBuilder.addLast(KotlinJsonAdapterFactory())

        // Accessory subtypes
        moshiBuilder.add(
            PolymorphicJsonAdapterFactory.of(NDAccessory::class.java, "model")
                .withSubtype(NDMotion::class.java, NDDeviceModel.MOTION.raw)
                .withSubtype(NDThermo::class.java, NDDeviceModel.THERMO.raw)
                .withSubtype(NDSmartMeter::class.java, NDDeviceModel.SMART_METER.raw)
                .withSubtype(NDTaipowerMeter::class.java, NDDeviceModel.TAIPOWER_METER.raw)
                .withSubtype(NDBeep::class.java, NDDeviceModel.BEEP.raw)
                .withSubtype(NDSolarPower::class.java, NDDeviceModel.SOLAR_PW.raw)
                .withSubtype(NDStgBattery::class.java, NDDeviceModel.STG_BATTERY.raw)
                .withSubtype(NDAirCon::class.java, NDDeviceModel.AIR_CONDITIONER.raw)
                .withSubtype(NDEcocute::class.java, NDDeviceModel.ECOCUTE.raw)
                .withSubtype(NDFuelCell::class.java, NDDeviceModel.FUEL_CELL.raw)
                .withSubtype(NDPWDBoard::class.java, NDDeviceModel.PWD_BOARD.raw)
                .withSubtype(NDPWDBoardVBPW277::class.java, NDDeviceModel.PWD_BOARD_VBPW_277.raw)
                .withSubtype(NDPWDBoardMKN73318::class.java, NDDeviceModel.PWD_BOARD_MKN_73318.raw)
                .withSubtype(NDEVCharger::class.java, NDDeviceModel.EV_CHARGER.raw)
                .withSubtype(NDEVMonoCharger::class.java, NDDeviceModel.EV_MONO_CHARGER.raw)
                .withSubtype(NDCamera::class.java, NDDeviceModel.CAM.raw)
                .withSubtype(NDT2MSM::class.java, NDDeviceModel.T2MS_M.raw)
                .withSubtype(NDShihlinSPM3::class.java, NDDeviceModel.SHIHLIN_SPM_3.raw)
                .withSubtype(NDShihlinSPM6::class.java, NDDeviceModel.SHIHLIN_SPM_6.raw)
                .withSubtype(NDShihlinSPM8::class.java, NDDeviceModel.SHIHLIN_SPM_8.raw)
                .withSubtype(NDChitaiElectronicWWHM34::class.java,
                    NDDeviceModel.CHITAI_ELECTRONIC_WWHM_34.raw)
                .withSubtype(NDChitaiElectronicWWHM3442222AN::class.java,
                    NDDeviceModel.CHITAI_ELECTRONIC_WWHM_3442222AN.raw)
                .withSubtype(NDIcpDasPm3133::class.java, NDDeviceModel.ICP_DAS_PM_3133.raw)
                .withSubtype(NDIcpDasPm4324::class.java, NDDeviceModel.ICP_DAS_PM_4324.raw)
                .withSubtype(NDOmronKMN1FLK::class.java, NDDeviceModel.OMRON_KM_N1_FLK.raw)
                .withSubtype(NDChemSMG100216::class.java, NDDeviceModel.CHEM_SMG_100_216.raw)
                .withSubtype(NDChemSMG05075::class.java, NDDeviceModel.CHEM_SMG_05_075.raw)
                .withSubtype(NDPrimevoltPV3000NV::class.java,
                    NDDeviceModel.PRIMEVOLT_PV_3000N_V.raw)
                .withSubtype(NDPrimevoltPV5000WV::class.java,
                    NDDeviceModel.PRIMEVOLT_PV_5000W_V.raw)
                .withSubtype(NDDeltaRPIM10A::class.java, NDDeviceModel.DELTA_RPI_M10A.raw)
                .withSubtype(NDEmsQNUS093::class.java, NDDeviceModel.EMS_QN_US093.raw)
                .withSubtype(NDGoodweGW10KNDT::class.java, NDDeviceModel.GOODWE_GW10KN_DT.raw)
                .withSubtype(NDDCboxCPM6::class.java, NDDeviceModel.DCBOX_CPM_6.raw)
                .withSubtype(NDElNetLTC::class.java, NDDeviceModel.ELNET_LTC.raw)
                .withSubtype(NDHitachiRCR01XT::class.java, NDDeviceModel.HITACHI_RC_R01XT.raw)
                .withSubtype(NDChemSMG1522::class.java, NDDeviceModel.CHEM_SMG_15_22.raw)
                .withSubtype(NDChemSMG1530::class.java, NDDeviceModel.CHEM_SMG_15_30.raw)
                .withSubtype(NDChemSMG1530TCP::class.java, NDDeviceModel.CHEM_SMG_15_30_TCP.raw)
                .withSubtype(NDUrVoltPH5000ED::class.java, NDDeviceModel.UrVOLT_PH_5000E_D.raw)
                .withSubtype(NDT2MSSmaMeTypeSM::class.java,
                    NDDeviceModel.T2MS_SmaMe_Type_SM.raw)
                .withSubtype(NDAecTough3P::class.java,
                    NDDeviceModel.AEC_Tough_3P.raw)
                .withSubtype(NDAecToughPro::class.java,
                    NDDeviceModel.AEC_Tough_Pro.raw)
                .withSubtype(NDDCboxMA4::class.java,
                    NDDeviceModel.DCbox_MA4.raw)
                .withSubtype(NDDCboxMA5::class.java,
                    NDDeviceModel.DCbox_MA5.raw)
                .withSubtype(NDAdTekCPM71::class.java,
                    NDDeviceModel.ADTEK_CPM_71.raw)
                .withSubtype(NDOsakiEM::class.java, NDDeviceModel.OSAKI_EM.raw)
                .withSubtype(NDOmronEnvBL01::class.java, NDDeviceModel.OMRON_2JCIE_BL01.raw)
                .withSubtype(NDHVSmartMeter::class.java, NDDeviceModel.HVSM.raw)
                .withSubtype(NDAdTekCS1T::class.java, NDDeviceModel.ADTEK_CS1_T.raw)
                .withSubtype(NDAdTekCS1PR::class.java, NDDeviceModel.ADTEK_CS1_PR.raw)
                .withSubtype(NDHybridWaterHeater::class.java, NDDeviceModel.HYBRID_WATER_HEATER.raw)
                .withSubtype(NDInstantaneousWaterHeater::class.java,
                    NDDeviceModel.INSTANTANEOUS_WATER_HEATER.raw)
                .withSubtype(NDFloorHeater::class.java, NDDeviceModel.FLOOR_HEATER.raw)
                .withSubtype(NDSolarEdgeSunSpec::class.java,
                    NDDeviceModel.SOLAREDGE_SUNSPEC.raw)
                .withSubtype(NDMitsubishiMESeries::class.java,
                    NDDeviceModel.MITSUBISHI_ME_SERIES.raw)
                .withSubtype(NDMitsubishiEMU4EcoMonitorLight::class.java,
                    NDDeviceModel.MITSUBISHI_EMU4_EcoMonitorLight.raw)
                .withSubtype(NDDeltaMSeries::class.java,
                    NDDeviceModel.DELTA_M_SERIES.raw)
                .withSubtype(NDMsystemR7K4F::class.java,
                    NDDeviceModel.MSYSTEM_R7K4F_Series.raw)
                .withSubtype(NDYamabishiYRW::class.java,
                    NDDeviceModel.YAMABISHI_YRW_Series.raw)
                .withSubtype(NDWaveshare8CHRelay::class.java,
                    NDDeviceModel.WAVESHARE_8CH_Relay.raw)
                .withSubtype(NDMsystemM5xwt::class.java,
                    NDDeviceModel.MSYSTEM_M5XWT.raw)
                .withSubtype(NDPanasonicECOnect::class.java,
                    NDDeviceModel.PANASONIC_ECOnect_Series.raw)
                .withSubtype(NDFenravioH7::class.java,
                    NDDeviceModel.FENRAVIO_H7.raw)
                .withSubtype(NDFenravioSC5001::class.java,
                    NDDeviceModel.FENRAVIO_SC5001.raw)
                .withSubtype(NDNittoKogyoSafalinkOne::class.java, 
                    NDDeviceModel.NITTOKOGYO_SAFALINK_ONE.raw)
                .withSubtype(NDGasMeter::class.java, 
                    NDDeviceModel.GasMeter.raw)
                .withSubtype(NDWaterFlowMeter::class.java, 
                    NDDeviceModel.WaterFlowMeter.raw)
                .withSubtype(NDHuaweiSmartLogger::class.java,
                    NDDeviceModel.HUAWEI_SMARTLOGGER.raw)
                .withSubtype(NDYokogawaUPM::class.java,
                    NDDeviceModel.YOKOGAWA_UPM.raw)
                .withSubtype(NDMiriLinPJTA::class.java,
                    NDDeviceModel.MiriLinPJTA.raw)
                .withSubtype(NDMitsubishiM8FMSeries::class.java,
                    NDDeviceModel.MITSUBISHI_M8FM_SERIES.raw)
                .withSubtype(NDHuaweiSmartLoggerEMI::class.java,
                    NDDeviceModel.HUAWEI_SMARTLOGGER_EMI.raw)
                .withSubtype(NDHuaweiSmartLoggerPowerMeter::class.java,
                    NDDeviceModel.HUAWEI_SMARTLOGGER_POWERMETER.raw)
        )

        // Accessory dashboard info subtypes
        moshiBuilder.add(
            PolymorphicJsonAdapterFactory.of(NDDeviceDashboardInfo::class.java, "model")
                .withSubtype(NDMotionDashboardInfo::class.java, NDDeviceModel.MOTION.raw)
                .withSubtype(NDThermoDashboardInfo::class.java, NDDeviceModel.THERMO.raw)
                .withSubtype(NDSmartMeterDashboardInfo::class.java,
                    NDDeviceModel.SMART_METER.raw)
                .withSubtype(NDBeepDashboardInfo::class.java, NDDeviceModel.BEEP.raw)
                .withSubtype(NDSolarPowerDashboardInfo::class.java,
                    NDDeviceModel.SOLAR_PW.raw)
                .withSubtype(NDStgBatteryDashboardInfo::class.java,
                    NDDeviceModel.STG_BATTERY.raw)
                .withSubtype(NDPWDBoardDashboardInfo::class.java,
                    NDDeviceModel.PWD_BOARD.raw)
                .withSubtype(NDPWDBoardDashboardInfo::class.java,
                    NDDeviceModel.PWD_BOARD_VBPW_277.raw)
                .withSubtype(NDPWDBoardDashboardInfo::class.java,
                    NDDeviceModel.PWD_BOARD_MKN_73318.raw)
                .withSubtype(NDTaipowerDashboardInfo::class.java,
                    NDDeviceModel.TAIPOWER_METER.raw)
                .withSubtype(NDAirConDashboardInfo::class.java,
                    NDDeviceModel.AIR_CONDITIONER.raw)
                .withSubtype(NDEcocuteDashboardInfo::class.java,
                    NDDeviceModel.ECOCUTE.raw)
                .withSubtype(NDEVChargerDisChargerDashboardInfo::class.java,
                    NDDeviceModel.EV_CHARGER.raw)
                .withSubtype(NDEVMonoChargerDashboardInfo::class.java,
                    NDDeviceModel.EV_MONO_CHARGER.raw)
                .withSubtype(NDFuelCellDashboardInfo::class.java,
                    NDDeviceModel.FUEL_CELL.raw)
                .withSubtype(NDCamDashboardInfo::class.java, NDDeviceModel.CAM.raw)
                .withSubtype(NDT2MSMDashboardInfo::class.java,
                    NDDeviceModel.T2MS_M.raw)
                .withSubtype(NDT2MSMDashboardInfo::class.java,
                    NDDeviceModel.OSAKI_EM.raw)
                .withSubtype(NDOmronKMN1FLKDashboardInfo::class.java,
                    NDDeviceModel.OMRON_KM_N1_FLK.raw)
                .withSubtype(NDYokogawaUPMDashboardInfo::class.java,
                    NDDeviceModel.YOKOGAWA_UPM.raw)
                .withSubtype(NDT2MSSmaMeTypeSMDashboardInfo::class.java,
                    NDDeviceModel.T2MS_SmaMe_Type_SM.raw)
                .withSubtype(NDOmronEnvBL01DashboardInfo::class.java,
                    NDDeviceModel.OMRON_2JCIE_BL01.raw)
                .withSubtype(NDHvSmartMeterDashboardInfo::class.java,
                    NDDeviceModel.HVSM.raw)
                .withSubtype(NDHybridWaterHeaterDashboardInfo::class.java,
                    NDDeviceModel.HYBRID_WATER_HEATER.raw)
                .withSubtype(NDInstantaneousWaterHeaterDashboardInfo::class.java,
                    NDDeviceModel.INSTANTANEOUS_WATER_HEATER.raw)
                .withSubtype(NDFloorHeaterDashboardInfo::class.java,
                    NDDeviceModel.FLOOR_HEATER.raw)
                .withSubtype(NDMitsubishiMEDashboardInfo::class.java,
                    NDDeviceModel.MITSUBISHI_ME_SERIES.raw)
                .withSubtype(NDMitsubishiEMU4DashboardInfo::class.java,
                    NDDeviceModel.MITSUBISHI_EMU4_EcoMonitorLight.raw)
                .withSubtype(NDMsystemM5xwtDashboardInfo::class.java,
                    NDDeviceModel.MSYSTEM_M5XWT.raw)
                .withSubtype(NDFenravioDashboardInfo::class.java,
                    NDDeviceModel.FENRAVIO_H7.raw)
                .withSubtype(NDFenravioDashboardInfo::class.java,
                    NDDeviceModel.FENRAVIO_SC5001.raw)
                .withSubtype(NDGasMeterDashboardInfo::class.java,
                    NDDeviceModel.GasMeter.raw)
                .withSubtype(NDWaterFlowMeterDashboardInfo::class.java,
                    NDDeviceModel.WaterFlowMeter.raw)
                .withSubtype(NDMitsubishiM8FMDashboardInfo::class.java,
                    NDDeviceModel.MITSUBISHI_M8FM_SERIES.raw)
                .withSubtype(NDHuaweiSmartLoggerPowerMeterDashboardInfo::class.java,
                    NDDeviceModel.HUAWEI_SMARTLOGGER_POWERMETER.raw)
        )

        // Post subtypes, starting from GeneralPost with no fallback adapter
        moshiBuilder.add(PolymorphicNumberJsonAdapterFactory(
                Post::class.java, "format",
                listOf(PostFormat.TYPE_AB.raw), listOf(GeneralPost::class.java), null)
            .withSubtype(MultipleArticlePost::class.java, PostFormat.TYPE_C.raw)
            .withSubtypes(FeeReport::class.java,
                PostFormat.TYPE_D.raw, PostFormat.TYPE_D_V2.raw)
            .withSubtype(UsageReport::class.java, PostFormat.TYPE_E.raw)
        )

        // WebSocket device data subtypes, starting from NetSettingResultData with no fallback adapter
        moshiBuilder.add(PolymorphicNumberJsonAdapterFactory(
                WSDeviceData::class.java, "status_code",
                listOf(StatusCode.NetSettingResult.code), listOf(NetSettingResultData::class.java), null)
            .withSubtype(StaStatus::class.java,
                StatusCode.StaModeStatus.code)
            .withSubtype(LteStatus::class.java,
                StatusCode.LTEStatus.code)
            .withSubtype(EchonetLiteDeviceOnline::class.java,
                StatusCode.EchonetLiteDeviceOnline.code)
            .withSubtype(EchonetLiteDeviceOffline::class.java,
                StatusCode.EchonetLiteDeviceOffline.code)
            .withSubtype(BLEDeviceStatusOnline::class.java,
                StatusCode.BLEDeviceOnline.code)
            .withSubtype(BLEDeviceStatusOffline::class.java,
                StatusCode.BLEDeviceOffline.code)
            .withSubtype(GatewayDeviceOnline::class.java,
                StatusCode.GatewayOnline.code)
            .withSubtype(GatewayDeviceOffline::class.java,
                StatusCode.GatewayOffline.code)
            .withSubtype(UnknownDeviceData::class.java,
                StatusCode.EconetLiteDeviceStatus.code)
            .withSubtype(UnknownDeviceData::class.java,
                StatusCode.BleDeviceStatus.code)
            .withSubtypes(OTAStatus::class.java,
                StatusCode.FirmwareUpdating.code,
                StatusCode.FailToGetFirmwareInfo.code,
                StatusCode.FirmwareDownloadFailed.code,
                StatusCode.FirmwarePatchDownloadFailed.code,
                StatusCode.FirmwareValidateFailed.code,
                StatusCode.FirmwareInstallFailed.code,
                StatusCode.FirmwareUpdated.code)
            .withSubtype(CameraStatusNewVideo::class.java,
                StatusCode.CameraStatusNewVideo.code)
            .withSubtype(CameraStatusOnline::class.java,
                StatusCode.CameraStatusOnline.code)
            .withSubtype(CameraStatusOffline::class.java,
                StatusCode.CameraStatusOffline.code)
            .withSubtype(RS485MeterDeviceOnline::class.java,
                StatusCode.RS485MeterStatusOnline.code)
            .withSubtype(RS485MeterDeviceOffline::class.java,
                StatusCode.RS485MeterStatusOffline.code)
            .withSubtype(ModbusDeviceOnline::class.java,
                StatusCode.ModbusStatusOnline.code)
            .withSubtype(ModbusDeviceOffline::class.java,
                StatusCode.ModbusStatusOffline.code)
            .withSubtype(Usb2EthernetStatus::class.java,
                StatusCode.Usb2EthernetStatus.code)
        )

        // DDU data payload subtypes
        moshiBuilder.add(PolymorphicJsonAdapterFactory.of(DDUDataPayload::class.java, "subcode")
            .withSubtype(GatewaysDDUPayload::class.java,
                DDUDataPayload.SubCode.GATEWAYS.raw)
            .withSubtype(GatewayDDUPayload::class.java,
                DDUDataPayload.SubCode.GATEWAY.raw)
            .withSubtype(GatewayRssiDDUPayload::class.java,
                DDUDataPayload.SubCode.RSSI.raw)
            .withSubtype(AccessoryDDUPayload::class.java,
                DDUDataPayload.SubCode.DEVICE_CONFIG.raw)
            .withSubtype(DeviceDashboardDDUPayload::class.java,
                DDUDataPayload.SubCode.DEVICE_DASHBOARD.raw)
        )

        // Others
        moshiBuilder.add(EnumsAdapter())
        // Moshi asks its factories in the order add put them in and uses the first one that
        // returns an adapter. These hand-written adapters come after the four polymorphic
        // factories, so for any type one of those factories also matches, the polymorphic factory
        // wins and these are not asked. The same rule applies within this group: EnumsAdapter is
        // asked before this one, and this one before the rest, in the order listed.
        moshiBuilder.add(DeviceAdapter())
        moshiBuilder.add(PostListAdapter())
        moshiBuilder.add(NDEventsAdapter())
        moshiBuilder.add(NDEventParameterAdapter())
        moshiBuilder.add(GDPRequestAdapter())
        moshiBuilder.add(GDPScanResultAdapter())
        moshiBuilder.add(NDFirmwareInfoAdapter())
        moshiBuilder.add(NDVideosAdapter())
        moshiBuilder.add(RTCJoinAdapter())
        moshiBuilder.add(RTCOfferAdapter())
        moshiBuilder.add(RTCCandidateAdapter())
        moshiBuilder.add(RTCHangUpAdapter())
        moshiBuilder.add(KeyExchangeRequestAdapter())
        moshiBuilder.add(AvailableDeviceListAdapter())
        // Last of the add() calls, but it is still asked before the KotlinJsonAdapterFactory registered with
        // addLast. Entries added with addLast always come after every add() entry, whatever order
        // the calls were made in. Moshi's own built-in adapters come after both.
        moshiBuilder.add(PwdWhiteListAdapter())
    }

    // Built only after the builder has been fully configured above
    val moshi: Moshi = moshiBuilder.build()
}
