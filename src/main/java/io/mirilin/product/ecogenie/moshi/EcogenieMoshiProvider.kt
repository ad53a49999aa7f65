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

import o5.a_2

import q5.b_2

/**
 * Holds a [Moshi] set up with the polymorphic subtypes and custom adapters used for
 * converting JSON strings to/from data objects.
 */
object EcogenieMoshiProvider {
    /**
     * Kotlin runs property initializers and init blocks in the order they are written, so this
     * builder must stay declared above the init block, and the moshi property must stay below it.
     * Moving this line under the init block would make every call in init hit a builder that is
     * not yet set. The builder is private and is used only while the object initializes, which the
     * JVM does once under the class-initialization lock, so no other thread can add to it during
     * or after setup.
     */
    private val moshiBuilder: Moshi.Builder = Moshi.Builder()

    /**
     * [NDAccessory] > [NDMotion]
     * [NDAccessory] > [NDThermo]
     * [NDAccessory] > [NDSmartMeter]
     */
    init {
        // Appended after all other factories
        moshiBuilder.addLast(b_2())

        // Accessory subtypes
        moshiBuilder.add(
            a_2.b(NDAccessory::class.java, "model")
                .c(NDMotion::class.java, NDDeviceModel.MOTION.raw)
                .c(NDThermo::class.java, NDDeviceModel.THERMO.raw)
                .c(NDSmartMeter::class.java, NDDeviceModel.SMART_METER.raw)
                .c(NDTaipowerMeter::class.java, NDDeviceModel.TAIPOWER_METER.raw)
                .c(NDBeep::class.java, NDDeviceModel.BEEP.raw)
                .c(NDSolarPower::class.java, NDDeviceModel.SOLAR_PW.raw)
                .c(NDStgBattery::class.java, NDDeviceModel.STG_BATTERY.raw)
                .c(NDAirCon::class.java, NDDeviceModel.AIR_CONDITIONER.raw)
                .c(NDEcocute::class.java, NDDeviceModel.ECOCUTE.raw)
                .c(NDFuelCell::class.java, NDDeviceModel.FUEL_CELL.raw)
                .c(NDPWDBoard::class.java, NDDeviceModel.PWD_BOARD.raw)
                .c(NDPWDBoardVBPW277::class.java, NDDeviceModel.PWD_BOARD_VBPW_277.raw)
                .c(NDPWDBoardMKN73318::class.java, NDDeviceModel.PWD_BOARD_MKN_73318.raw)
                .c(NDEVCharger::class.java, NDDeviceModel.EV_CHARGER.raw)
                .c(NDEVMonoCharger::class.java, NDDeviceModel.EV_MONO_CHARGER.raw)
                .c(NDCamera::class.java, NDDeviceModel.CAM.raw)
                .c(NDT2MSM::class.java, NDDeviceModel.T2MS_M.raw)
                .c(NDShihlinSPM3::class.java, NDDeviceModel.SHIHLIN_SPM_3.raw)
                .c(NDShihlinSPM6::class.java, NDDeviceModel.SHIHLIN_SPM_6.raw)
                .c(NDShihlinSPM8::class.java, NDDeviceModel.SHIHLIN_SPM_8.raw)
                .c(NDChitaiElectronicWWHM34::class.java,
                    NDDeviceModel.CHITAI_ELECTRONIC_WWHM_34.raw)
                .c(NDChitaiElectronicWWHM3442222AN::class.java,
                    NDDeviceModel.CHITAI_ELECTRONIC_WWHM_3442222AN.raw)
                .c(NDIcpDasPm3133::class.java, NDDeviceModel.ICP_DAS_PM_3133.raw)
                .c(NDIcpDasPm4324::class.java, NDDeviceModel.ICP_DAS_PM_4324.raw)
                .c(NDOmronKMN1FLK::class.java, NDDeviceModel.OMRON_KM_N1_FLK.raw)
                .c(NDChemSMG100216::class.java, NDDeviceModel.CHEM_SMG_100_216.raw)
                .c(NDChemSMG05075::class.java, NDDeviceModel.CHEM_SMG_05_075.raw)
                .c(NDPrimevoltPV3000NV::class.java,
                    NDDeviceModel.PRIMEVOLT_PV_3000N_V.raw)
                .c(NDPrimevoltPV5000WV::class.java,
                    NDDeviceModel.PRIMEVOLT_PV_5000W_V.raw)
                .c(NDDeltaRPIM10A::class.java, NDDeviceModel.DELTA_RPI_M10A.raw)
                .c(NDEmsQNUS093::class.java, NDDeviceModel.EMS_QN_US093.raw)
                .c(NDGoodweGW10KNDT::class.java, NDDeviceModel.GOODWE_GW10KN_DT.raw)
                .c(NDDCboxCPM6::class.java, NDDeviceModel.DCBOX_CPM_6.raw)
                .c(NDElNetLTC::class.java, NDDeviceModel.ELNET_LTC.raw)
                .c(NDHitachiRCR01XT::class.java, NDDeviceModel.HITACHI_RC_R01XT.raw)
                .c(NDChemSMG1522::class.java, NDDeviceModel.CHEM_SMG_15_22.raw)
                .c(NDChemSMG1530::class.java, NDDeviceModel.CHEM_SMG_15_30.raw)
                .c(NDChemSMG1530TCP::class.java, NDDeviceModel.CHEM_SMG_15_30_TCP.raw)
                .c(NDUrVoltPH5000ED::class.java, NDDeviceModel.UrVOLT_PH_5000E_D.raw)
                .c(NDT2MSSmaMeTypeSM::class.java,
                    NDDeviceModel.T2MS_SmaMe_Type_SM.raw)
                .c(NDAecTough3P::class.java,
                    NDDeviceModel.AEC_Tough_3P.raw)
                .c(NDAecToughPro::class.java,
                    NDDeviceModel.AEC_Tough_Pro.raw)
                .c(NDDCboxMA4::class.java,
                    NDDeviceModel.DCbox_MA4.raw)
                .c(NDDCboxMA5::class.java,
                    NDDeviceModel.DCbox_MA5.raw)
                .c(NDAdTekCPM71::class.java,
                    NDDeviceModel.ADTEK_CPM_71.raw)
                .c(NDOsakiEM::class.java, NDDeviceModel.OSAKI_EM.raw)
                .c(NDOmronEnvBL01::class.java, NDDeviceModel.OMRON_2JCIE_BL01.raw)
                .c(NDHVSmartMeter::class.java, NDDeviceModel.HVSM.raw)
                .c(NDAdTekCS1T::class.java, NDDeviceModel.ADTEK_CS1_T.raw)
                .c(NDAdTekCS1PR::class.java, NDDeviceModel.ADTEK_CS1_PR.raw)
                .c(NDHybridWaterHeater::class.java, NDDeviceModel.HYBRID_WATER_HEATER.raw)
                .c(NDInstantaneousWaterHeater::class.java,
                    NDDeviceModel.INSTANTANEOUS_WATER_HEATER.raw)
                .c(NDFloorHeater::class.java, NDDeviceModel.FLOOR_HEATER.raw)
                .c(NDSolarEdgeSunSpec::class.java,
                    NDDeviceModel.SOLAREDGE_SUNSPEC.raw)
                .c(NDMitsubishiMESeries::class.java,
                    NDDeviceModel.MITSUBISHI_ME_SERIES.raw)
                .c(NDMitsubishiEMU4EcoMonitorLight::class.java,
                    NDDeviceModel.MITSUBISHI_EMU4_EcoMonitorLight.raw)
                .c(NDDeltaMSeries::class.java,
                    NDDeviceModel.DELTA_M_SERIES.raw)
                .c(NDMsystemR7K4F::class.java,
                    NDDeviceModel.MSYSTEM_R7K4F_Series.raw)
                .c(NDYamabishiYRW::class.java,
                    NDDeviceModel.YAMABISHI_YRW_Series.raw)
                .c(NDWaveshare8CHRelay::class.java,
                    NDDeviceModel.WAVESHARE_8CH_Relay.raw)
                .c(NDMsystemM5xwt::class.java,
                    NDDeviceModel.MSYSTEM_M5XWT.raw)
                .c(NDPanasonicECOnect::class.java,
                    NDDeviceModel.PANASONIC_ECOnect_Series.raw)
                .c(NDFenravioH7::class.java,
                    NDDeviceModel.FENRAVIO_H7.raw)
                .c(NDFenravioSC5001::class.java,
                    NDDeviceModel.FENRAVIO_SC5001.raw)
                .c(NDNittoKogyoSafalinkOne::class.java, 
                    NDDeviceModel.NITTOKOGYO_SAFALINK_ONE.raw)
                .c(NDGasMeter::class.java, 
                    NDDeviceModel.GasMeter.raw)
                .c(NDWaterFlowMeter::class.java, 
                    NDDeviceModel.WaterFlowMeter.raw)
                .c(NDHuaweiSmartLogger::class.java,
                    NDDeviceModel.HUAWEI_SMARTLOGGER.raw)
                .c(NDYokogawaUPM::class.java,
                    NDDeviceModel.YOKOGAWA_UPM.raw)
                .c(NDMiriLinPJTA::class.java,
                    NDDeviceModel.MiriLinPJTA.raw)
                .c(NDMitsubishiM8FMSeries::class.java,
                    NDDeviceModel.MITSUBISHI_M8FM_SERIES.raw)
                .c(NDHuaweiSmartLoggerEMI::class.java,
                    NDDeviceModel.HUAWEI_SMARTLOGGER_EMI.raw)
                .c(NDHuaweiSmartLoggerPowerMeter::class.java,
                    NDDeviceModel.HUAWEI_SMARTLOGGER_POWERMETER.raw)
        )

        // Accessory dashboard info subtypes
        moshiBuilder.add(
            a_2.b(NDDeviceDashboardInfo::class.java, "model")
                .c(NDMotionDashboardInfo::class.java, NDDeviceModel.MOTION.raw)
                .c(NDThermoDashboardInfo::class.java, NDDeviceModel.THERMO.raw)
                .c(NDSmartMeterDashboardInfo::class.java,
                    NDDeviceModel.SMART_METER.raw)
                .c(NDBeepDashboardInfo::class.java, NDDeviceModel.BEEP.raw)
                .c(NDSolarPowerDashboardInfo::class.java,
                    NDDeviceModel.SOLAR_PW.raw)
                .c(NDStgBatteryDashboardInfo::class.java,
                    NDDeviceModel.STG_BATTERY.raw)
                .c(NDPWDBoardDashboardInfo::class.java,
                    NDDeviceModel.PWD_BOARD.raw)
                .c(NDPWDBoardDashboardInfo::class.java,
                    NDDeviceModel.PWD_BOARD_VBPW_277.raw)
                .c(NDPWDBoardDashboardInfo::class.java,
                    NDDeviceModel.PWD_BOARD_MKN_73318.raw)
                .c(NDTaipowerDashboardInfo::class.java,
                    NDDeviceModel.TAIPOWER_METER.raw)
                .c(NDAirConDashboardInfo::class.java,
                    NDDeviceModel.AIR_CONDITIONER.raw)
                .c(NDEcocuteDashboardInfo::class.java,
                    NDDeviceModel.ECOCUTE.raw)
                .c(NDEVChargerDisChargerDashboardInfo::class.java,
                    NDDeviceModel.EV_CHARGER.raw)
                .c(NDEVMonoChargerDashboardInfo::class.java,
                    NDDeviceModel.EV_MONO_CHARGER.raw)
                .c(NDFuelCellDashboardInfo::class.java,
                    NDDeviceModel.FUEL_CELL.raw)
                .c(NDCamDashboardInfo::class.java, NDDeviceModel.CAM.raw)
                .c(NDT2MSMDashboardInfo::class.java,
                    NDDeviceModel.T2MS_M.raw)
                .c(NDT2MSMDashboardInfo::class.java,
                    NDDeviceModel.OSAKI_EM.raw)
                .c(NDOmronKMN1FLKDashboardInfo::class.java,
                    NDDeviceModel.OMRON_KM_N1_FLK.raw)
                .c(NDYokogawaUPMDashboardInfo::class.java,
                    NDDeviceModel.YOKOGAWA_UPM.raw)
                .c(NDT2MSSmaMeTypeSMDashboardInfo::class.java,
                    NDDeviceModel.T2MS_SmaMe_Type_SM.raw)
                .c(NDOmronEnvBL01DashboardInfo::class.java,
                    NDDeviceModel.OMRON_2JCIE_BL01.raw)
                .c(NDHvSmartMeterDashboardInfo::class.java,
                    NDDeviceModel.HVSM.raw)
                .c(NDHybridWaterHeaterDashboardInfo::class.java,
                    NDDeviceModel.HYBRID_WATER_HEATER.raw)
                .c(NDInstantaneousWaterHeaterDashboardInfo::class.java,
                    NDDeviceModel.INSTANTANEOUS_WATER_HEATER.raw)
                .c(NDFloorHeaterDashboardInfo::class.java,
                    NDDeviceModel.FLOOR_HEATER.raw)
                .c(NDMitsubishiMEDashboardInfo::class.java,
                    NDDeviceModel.MITSUBISHI_ME_SERIES.raw)
                .c(NDMitsubishiEMU4DashboardInfo::class.java,
                    NDDeviceModel.MITSUBISHI_EMU4_EcoMonitorLight.raw)
                .c(NDMsystemM5xwtDashboardInfo::class.java,
                    NDDeviceModel.MSYSTEM_M5XWT.raw)
                .c(NDFenravioDashboardInfo::class.java,
                    NDDeviceModel.FENRAVIO_H7.raw)
                .c(NDFenravioDashboardInfo::class.java,
                    NDDeviceModel.FENRAVIO_SC5001.raw)
                .c(NDGasMeterDashboardInfo::class.java,
                    NDDeviceModel.GasMeter.raw)
                .c(NDWaterFlowMeterDashboardInfo::class.java,
                    NDDeviceModel.WaterFlowMeter.raw)
                .c(NDMitsubishiM8FMDashboardInfo::class.java,
                    NDDeviceModel.MITSUBISHI_M8FM_SERIES.raw)
                .c(NDHuaweiSmartLoggerPowerMeterDashboardInfo::class.java,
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
        moshiBuilder.add(a_2.b(DDUDataPayload::class.java, "subcode")
            .c(GatewaysDDUPayload::class.java,
                DDUDataPayload.SubCode.GATEWAYS.raw)
            .c(GatewayDDUPayload::class.java,
                DDUDataPayload.SubCode.GATEWAY.raw)
            .c(GatewayRssiDDUPayload::class.java,
                DDUDataPayload.SubCode.RSSI.raw)
            .c(AccessoryDDUPayload::class.java,
                DDUDataPayload.SubCode.DEVICE_CONFIG.raw)
            .c(DeviceDashboardDDUPayload::class.java,
                DDUDataPayload.SubCode.DEVICE_DASHBOARD.raw)
        )

        // Others
        moshiBuilder.add(EnumsAdapter())
        // Moshi asks factories in the order they were added, and the first one that returns an
        // adapter for a type wins. These adapters come after the polymorphic subtype registrations
        // above, so they can only handle types those factories decline. If any of them should take
        // over one of those types instead, it has to be added before them. Reordering these calls
        // among themselves matters only when two of them can answer for the same type.
        moshiBuilder.add(DeviceAdapter())
        // Stays after DeviceAdapter and EnumsAdapter, which Moshi checks first. If more than one
        // of them can produce an adapter for the same type, the earlier one is used and this one
        // is never reached for it.
        moshiBuilder.add(PostListAdapter())
        moshiBuilder.add(NDEventsAdapter())
        moshiBuilder.add(NDEventParameterAdapter())
        moshiBuilder.add(GDPRequestAdapter())
        moshiBuilder.add(GDPScanResultAdapter())
        moshiBuilder.add(NDFirmwareInfoAdapter())
        moshiBuilder.add(NDVideosAdapter())
        // The four RTC adapters are separate registrations. Removing one does not affect the other
        // three, but any type that only that adapter handled then falls through to later
        // factories. If none of them handles it either, Moshi's reflective or built-in adapters
        // take over.
        moshiBuilder.add(RTCJoinAdapter())
        moshiBuilder.add(RTCOfferAdapter())
        moshiBuilder.add(RTCCandidateAdapter())
        moshiBuilder.add(RTCHangUpAdapter())
        moshiBuilder.add(KeyExchangeRequestAdapter())
        moshiBuilder.add(AvailableDeviceListAdapter())
        // Last of the add() calls, but it is still asked before the b_2 instance registered with
        // addLast. Entries added with addLast always come after every add() entry, whatever order
        // the calls were made in. Moshi's own built-in adapters come after both.
        moshiBuilder.add(PwdWhiteListAdapter())
    }

    // Built only after the builder has been fully configured above
    val moshi: Moshi = moshiBuilder.build()
}
