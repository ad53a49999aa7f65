/*
 * Converts the app's enum-style model types to and from the JSON primitives they travel as, for
 * Moshi. Each @FromJson/@ToJson pair serves one type. Decoding passes the raw String or Int to
 * that type's own lookup function. Encoding writes back one property of the constant, such as raw,
 * value, mode, status or type. The class holds no fields and its methods never call each other, so
 * Moshi picks a method only by the declared parameter and return types. Pairs with a nullable
 * return let a lookup's null reach the decoded field, while non-null returns leave all input
 * handling to the type's own function.
 */
package io.mirilin.product.ecogenie.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDContactType
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.SmartMeterAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell.NDFuelCellDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater.NDHybridEcocuteControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusSerialPort
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioH7Controls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioSC5001Controls
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway
import io.mirilin.product.ecogenie.services.fcm.model.TriggerFrom
import io.mirilin.product.ecogenie.services.notification.model.v1.ElecRuleSelection
import io.mirilin.product.ecogenie.services.notification.model.v1.NDEvent
import io.mirilin.product.ecogenie.services.post.model.v2.PostFormat
import io.mirilin.product.ecogenie.services.post.model.v2.ReportType
import io.mirilin.product.ecogenie.services.store.model.v1.NDService
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.StatusCode
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu.DDUDataPayload
import io.mirilin.product.ecogenie.socket.model.webrtc.RTCCommandType

/**
 * Other adapters that ask Moshi for a delegate of one of these types get these conversions when
 * both are added to the same Moshi builder, as GDPRequestAdapter does for GatewayApp and
 * NDWebSocketProtocol.
 */
class EnumsAdapter {

    /**
     * Device
     */
    @FromJson
    fun fromNDDeviceModelJson(raw: String): NDDeviceModel? {
        // The string is passed on unchanged. Because the return type is nullable, a null from
        // fromRawOrNull becomes the field's decoded value instead of stopping the parse in this
        // method.
        return NDDeviceModel.fromRawOrNull(raw)
    }

    /**
     * Writes raw, so a model keeps its value across a decode and re-encode only when fromRawOrNull
     * matches on that same raw text.
     */
    @ToJson
    fun toNDDeviceModelJson(model: NDDeviceModel): String {
        return model.raw
    }

    /**
     * Skin is carried as a JSON number rather than a string. The non-null return type gives this
     * method no null path, so every number goes to Skin.fromRaw as is.
     */
    @FromJson
    fun fromSmartMeterSkinJson(value: Int): SmartMeterAttrs.Skin {
        return SmartMeterAttrs.Skin.fromRaw(value)
    }

    @ToJson
    fun toSmartMeterSkinJson(skin: SmartMeterAttrs.Skin): Int {
        return skin.value
    }

    /**
     * Reading looks up through fromScopeOrNull while writing emits raw, so a scope survives a read
     * and write only when the two agree on the same string.
     */
    @FromJson
    fun fromNDDeviceScopeJson(scope: String): NDDeviceScope? {
        return NDDeviceScope.fromScopeOrNull(scope)
    }

    @ToJson
    fun toNDDeviceScopeJson(scope: NDDeviceScope): String {
        return scope.raw
    }

    @FromJson
    fun fromOnlineStatusJson(status: Int): NDDevice.OnlineStatus? {
        // OnlineStatus travels as an Int, and whatever fromStatusOrNull returns, null included,
        // becomes the field's value.
        return NDDevice.OnlineStatus.fromStatusOrNull(status)
    }

    @ToJson
    fun toOnlineStatusJson(status: NDDevice.OnlineStatus): Int {
        return status.status
    }

    /**
     * Historical Data
     */
    @FromJson
    fun fromHistoricalPeriodTypeJson(raw: String): HistoricalPeriodType? {
        return HistoricalPeriodType.fromTypeOrNull(raw)
    }

    @ToJson
    fun toHistoricalPeriodTypeJson(type: HistoricalPeriodType): String {
        return type.raw
    }

    /**
     * Event and Rule
     */

    @FromJson
    fun fromElectricalSelectionJson(unit: String): ElecRuleSelection? {
        // The parameter is named unit but receives whatever string the JSON holds for an
        // ElecRuleSelection field, and it reaches fromRawOrNull unchanged.
        return ElecRuleSelection.fromRawOrNull(unit)
    }

    @ToJson
    fun toElectricalSelectionJson(selection: ElecRuleSelection): String {
        return selection.raw
    }

    @FromJson
    fun fromNDEventConditionOperatorJson(raw: String): NDEvent.Condition.Operator? {
        return NDEvent.Condition.Operator.fromRawOrNull(raw)
    }

    @ToJson
    fun toNDEventConditionOperatorJson(operator: NDEvent.Condition.Operator): String {
        return operator.raw
    }

    /**
     * Services and AppSettings
     */

    @FromJson
    fun fromEnableState(value: Int): NDService.EnabledState? {
        // NDService.EnabledState and NDServiceV2.EnabledState are separate types that both travel
        // as Int. Moshi chooses between this pair and the next by the field's declared type. So
        // the same number, e.g. 1, is looked up by the v1 type for a v1 field and by the V2 type
        // for a V2 field.
        return NDService.EnabledState.fromValueOrNull(value)
    }

    @ToJson
    fun toEnableState(state: NDService.EnabledState): Int {
        return state.value
    }

    @FromJson
    fun fromServiceEnabledState(value: Int): NDServiceV2.EnabledState? {
        return NDServiceV2.EnabledState.fromValueOrNull(value)
    }

    @ToJson
    fun toServiceEnabledState(state: NDServiceV2.EnabledState): Int {
        return state.value
    }

    @FromJson
    fun fromNDContactTypeJson(raw: String): NDContactType? {
        return NDContactType.fromRawOrNull(raw)
    }

    @ToJson
    fun toNDContactTypeJson(type: NDContactType): String {
        return type.raw
    }

    @FromJson
    fun fromNDAvailableDeviceJson(raw: String): NDAvailableDevice? {
        return NDAvailableDevice.fromRawOrNull(raw)
    }

    @ToJson
    fun toNDAvailableDeviceJson(device: NDAvailableDevice): String {
        return device.raw
    }

    @FromJson
    fun fromReportTypeJson(type: String): ReportType? {
        // On input, fromTypeOrNull receives the same text that ReportType writes from its type
        // property on output.
        return ReportType.fromTypeOrNull(type)
    }

    @ToJson
    fun toReportTypeJson(type: ReportType): String {
        return type.type
    }

    @FromJson
    fun fromPostFormatJson(raw: Int): PostFormat? {
        // PostFormat is a numeric code in JSON, unlike most types in this class, which use
        // strings.
        return PostFormat.fromRawOrNull(raw)
    }

    @ToJson
    fun toPostFormatJson(format: PostFormat): Int {
        return format.raw
    }

    /**
     * Websocket and RTC
     */

    @FromJson
    fun fromRTCCommandTypeJson(raw: String): RTCCommandType? {
        // Scans every constant in declaration order and returns the first whose raw equals the
        // input exactly. Matching is case-sensitive, so text that differs in letter case or has
        // extra spaces gives null. If two constants shared a raw, the earlier one would always
        // win. values() builds a new array on each call.
        return RTCCommandType.values().find { it.raw == raw }
    }

    @ToJson
    fun toRTCCommandTypeJson(type: RTCCommandType): String {
        return type.raw
    }

    /**
     * Gateway and Accessories
     */

    @FromJson
    fun fromActiveNetwork(raw: String): NDGateway.ActiveNetwork? {
        return NDGateway.ActiveNetwork.fromRawOrNull(raw)
    }

    @ToJson
    fun toActiveNetwork(network: NDGateway.ActiveNetwork): String {
        return network.raw
    }

    @FromJson
    fun fromNetworkPriority(raw: Int): NDGateway.NetworkPriority? {
        // NetworkPriority is encoded as a number while ActiveNetwork above is a string, so the
        // gateway's two network fields use different JSON kinds.
        return NDGateway.NetworkPriority.fromRawOrNull(raw)
    }

    @ToJson
    fun toNetworkPriority(priority: NDGateway.NetworkPriority): Int {
        return priority.raw
    }

    @FromJson
    fun fromModbusTransport(raw: String): NDDeviceModel.ModbusTransport? {
        return NDDeviceModel.ModbusTransport.fromRawOrNull(raw)
    }

    @ToJson
    fun toModbusTransport(transport: NDDeviceModel.ModbusTransport): String {
        return transport.raw
    }

    @FromJson
    fun fromModbusSerialPort(raw: String): ModbusSerialPort? {
        return ModbusSerialPort.fromRawOrNull(raw)
    }

    @ToJson
    fun toModbusSerialPort(port: ModbusSerialPort): String {
        return port.raw
    }

    @FromJson
    fun fromTemperatureScaleJson(raw: Int): TemperatureScale {
        // TemperatureScale is read and written as an Int with a non-null return, so this method
        // never gives the field a null. What any number maps to is decided by fromRaw.
        return TemperatureScale.fromRaw(raw)
    }

    @ToJson
    fun toTemperatureScaleJson(scale: TemperatureScale): Int {
        return scale.raw
    }

    @FromJson
    fun fromTriggerFrom(raw: String): TriggerFrom? {
        return TriggerFrom.fromRawOrNull(raw)
    }

    @ToJson
    fun toTriggerFrom(from: TriggerFrom): String {
        return from.raw
    }

    @FromJson
    fun fromBeepOperationModeJson(mode: String): NDBeepControls.OperationMode? {
        // The beep mode is read through fromRawOrNull but written from its mode property, so both
        // must refer to the same text for a value to read back unchanged. The air-flow rate below
        // works the same way with its rate property.
        return NDBeepControls.OperationMode.fromRawOrNull(mode)
    }

    @ToJson
    fun toBeepOperationModeJson(mode: NDBeepControls.OperationMode): String {
        return mode.mode
    }

    @FromJson
    fun fromBeepOperationStatusJson(raw: String): NDBeepControls.OperationStatus? {
        return NDBeepControls.OperationStatus.fromRawOrNull(raw)
    }

    @ToJson
    fun toBeepOperationStatusJson(status: NDBeepControls.OperationStatus): String {
        return status.raw
    }

    @FromJson
    fun fromBeepAirFLowRateJson(rate: String): NDBeepControls.AirFlowRate? {
        return NDBeepControls.AirFlowRate.fromRawOrNull(rate)
    }

    @ToJson
    fun toBeepAirFlowRateJson(rate: NDBeepControls.AirFlowRate): String {
        return rate.rate
    }

    /**
     * This method and the device-control pairs that follow, up to the config service section, all
     * return non-null types. These methods therefore never give a field a null, and the handling
     * of any text is left to fromRate, fromMode, fromStatus or fromValue.
     */
    @FromJson
    fun fromAirConAirFlowRateJson(value: String): NDAirConControls.AirFlowRate {
        return NDAirConControls.AirFlowRate.fromRate(value)
    }

    @ToJson
    fun toAirConAirFlowRateJson(rate: NDAirConControls.AirFlowRate): String {
        return rate.rate
    }

    @FromJson
    fun fromAirConOperationModeJson(value: String): NDAirConControls.OperationMode {
        return NDAirConControls.OperationMode.fromMode(value)
    }

    @ToJson
    fun toAirConOperationModeJson(mode: NDAirConControls.OperationMode): String {
        return mode.mode
    }

    @FromJson
    fun fromAirConPowerSavingModeJson(value: String): NDAirConControls.PowerSavingMode {
        return NDAirConControls.PowerSavingMode.fromMode(value)
    }

    @ToJson
    fun toAirConPowerSavingModeJson(mode: NDAirConControls.PowerSavingMode): String {
        return mode.mode
    }

    /**
     * H7 and SC5001 each have their own OperationMode type, so the two battery models never share
     * a lookup, even where their JSON strings coincide.
     */
    @FromJson
    fun fromH7StgBatteryOperationModeJson(value: String): NDFenravioH7Controls.OperationMode {
        return NDFenravioH7Controls.OperationMode.fromMode(value)
    }

    @ToJson
    fun toH7StgBatteryOperationModeJson(mode: NDFenravioH7Controls.OperationMode): String {
        return mode.mode
    }

    @FromJson
    fun fromSC5001StgBatteryOperationModeJson(value: String): NDFenravioSC5001Controls.OperationMode {
        return NDFenravioSC5001Controls.OperationMode.fromMode(value)
    }

    @ToJson
    fun toSC5001StgBatteryOperationModeJson(mode: NDFenravioSC5001Controls.OperationMode): String {
        return mode.mode
    }

    @FromJson
    fun fromECNDeviceOperationStatusJson(value: String): NDECNDeviceDashboardInfo.OperationStatus {
        // The status is decoded with fromValue but encoded from epcValue. The string written out
        // must be one fromValue accepts for the value to read back the same.
        return NDECNDeviceDashboardInfo.OperationStatus.fromValue(value)
    }

    @ToJson
    fun toECNDeviceOperationStatusJson(status: NDECNDeviceDashboardInfo.OperationStatus): String {
        return status.epcValue
    }

    /**
     * Working status here, and the EV charger, fuel cell and both Ecocute pairs below, follow one
     * shape: a string comes in through fromStatus or fromMode, and the property of the same name,
     * status or mode, goes out.
     */
    @FromJson
    fun fromStgBatteryWorkingOperationStatusJson(value: String): NDStgBatteryControls.WorkingOperationStatus {
        return NDStgBatteryControls.WorkingOperationStatus.fromStatus(value)
    }

    @ToJson
    fun toStgBatteryWorkingOperationStatusJson(status: NDStgBatteryControls.WorkingOperationStatus): String {
        return status.status
    }

    @FromJson
    fun fromSelreRoOperationModeJson(value: String): NDEVChargerControls.OperationMode {
        return NDEVChargerControls.OperationMode.fromMode(value)
    }

    @ToJson
    fun toSelreRoOperationModeJson(mode: NDEVChargerControls.OperationMode): String {
        return mode.mode
    }

    @FromJson
    fun fromSelreRoVehicleStatusJson(value: String): NDEVChargerDashboardInfo.VehicleStatus {
        return NDEVChargerDashboardInfo.VehicleStatus.fromStatus(value)
    }

    @ToJson
    fun toSelreRoVehicleStatusJson(status: NDEVChargerDashboardInfo.VehicleStatus): String {
        return status.status
    }

    @FromJson
    fun fromFuelCellPowerGenerationStatusJson(value: String): NDFuelCellDashboardInfo.PowerGenerationStatus {
        return NDFuelCellDashboardInfo.PowerGenerationStatus.fromStatus(value)
    }

    @ToJson
    fun toFuelCellPowerGenerationStatusJson(status: NDFuelCellDashboardInfo.PowerGenerationStatus): String {
        return status.status
    }

    @FromJson
    fun fromEcocuteWaterHeaterStatusJson(value: String): NDEcocuteControls.WaterHeaterStatus {
        return NDEcocuteControls.WaterHeaterStatus.fromStatus(value)
    }

    @ToJson
    fun toEcocuteWaterHeaterStatusJson(status: NDEcocuteControls.WaterHeaterStatus): String {
        return status.status
    }

    @FromJson
    fun fromEcocuteWaterHeatingModeJson(value: String): NDEcocuteControls.WaterHeatingMode {
        return NDEcocuteControls.WaterHeatingMode.fromMode(value)
    }

    @ToJson
    fun toEcocuteWaterHeatingModeJson(mode: NDEcocuteControls.WaterHeatingMode): String {
        return mode.mode
    }

    /**
     * Config service
     */

    @FromJson
    fun fromConfigServiceJson(service: String): ConfigService? {
        // ConfigService is looked up by fromServiceOrNull and written from raw; the nullable
        // return lets a null lookup result stand as the decoded value.
        return ConfigService.fromServiceOrNull(service)
    }

    @ToJson
    fun toConfigServiceJson(service: ConfigService): String {
        return service.raw
    }

    /**
     * GDPScanRequest
     */

    @FromJson
    internal fun fromGatewayAppJson(applicationId: String): GatewayApp? {
        // GatewayApp is keyed by its applicationId string. GDPRequestAdapter writes app_id from
        // the same property directly, so both encoding paths give identical text.
        return GatewayApp.fromAppIdOrNull(applicationId)
    }

    @ToJson
    internal fun toGatewayAppJson(app: GatewayApp): String {
        return app.applicationId
    }

    @FromJson
    internal fun fromDDUSubCodeJson(raw: String): DDUDataPayload.SubCode? {
        return DDUDataPayload.SubCode.fromRawOrNull(raw)
    }

    @ToJson
    internal fun toDDUSubCodeJson(code: DDUDataPayload.SubCode): String {
        return code.raw
    }

    @FromJson
    internal fun fromNDWebSocketProtocolJson(type: String): NDWebSocketProtocol? {
        // NDWebSocketProtocol uses its type property as the JSON text, the same property
        // GDPRequestAdapter writes for the type key. fromTypeOrNull reads that text back.
        return NDWebSocketProtocol.fromTypeOrNull(type)
    }

    @ToJson
    internal fun toNDWebSocketProtocolJson(protocol: NDWebSocketProtocol): String {
        return protocol.type
    }

    @FromJson
    internal fun fromWebSocketStatusCodeJson(value: Int): StatusCode? {
        // WebSocket status codes are carried as JSON numbers, read through fromCodeOrNull and
        // written from code.
        return StatusCode.fromCodeOrNull(value)
    }

    @ToJson
    internal fun toWebSocketStatusCodeJson(code: StatusCode): Int {
        return code.code
    }

    @FromJson
    fun fromPVLinkageMode(mode: String): NDHybridEcocuteControls.PVGenerationMode {
        // Handles NDHybridEcocuteControls.PVGenerationMode, read through fromMode with a non-null
        // return and written from its mode property.
        return NDHybridEcocuteControls.PVGenerationMode.fromMode(mode)
    }

    @ToJson
    fun toPVLinkageMode(mode: NDHybridEcocuteControls.PVGenerationMode): String {
        return mode.mode
    }
}
